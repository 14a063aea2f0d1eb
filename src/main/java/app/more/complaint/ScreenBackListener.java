/*
 * Click handler for the complaint detail screen's back control that asks the host activity to
 * handle back, and does nothing when getActivity returns null.
 */
package app.more.complaint;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class ScreenBackListener implements View.OnClickListener {
    public final ComplaintDetailFragment fragment;

    public ScreenBackListener(ComplaintDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ComplaintDetailFragment fragment = this.fragment;
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
