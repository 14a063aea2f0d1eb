/*
 * Click handler for the feedback option of the two-way type toggle. It marks the feedback view
 * selected and clears complaint, then stores Feedback as the type that submission and the result
 * event later read.
 */
package app.more.complaint;

import android.view.View;
import android.widget.TextView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.ComplaintType;

public final class SelectFeedbackListener implements View.OnClickListener {
    public final AddComplaintFragment fragment;

    public SelectFeedbackListener(AddComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AddComplaintFragment fragment = this.fragment;
        ((TextView) fragment.findViewCached(R.id.rb_complaint)).setSelected(false);
        ((TextView) fragment.findViewCached(R.id.rb_feedback)).setSelected(true);
        fragment.setComplaintType(ComplaintType.Feedback);
    }
}
