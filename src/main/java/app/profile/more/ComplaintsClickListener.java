/*
 * Click handler that opens ComplaintsFeedbackAct from the held ProfileMoreAct through
 * launchActivity. It passes request code 117, the same code OfferClickListener uses, along with
 * null extras.
 */
package app.profile.more;

import android.view.View;

import com.tornera.fantasy.main.dashboard.more.ComplaintsFeedbackAct;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class ComplaintsClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.launchActivity(ComplaintsFeedbackAct.class, 117, null, null, true, false);
    }

    public ComplaintsClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
