/*
 * Click handler for the complaint list's back control that asks the host activity to handle back.
 * If the fragment has no activity, getActivity returns null and the tap does nothing.
 */
package app.more.complaint;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag;

public final class ComplaintListBackListener implements View.OnClickListener {
    public final ComplaintListFrag fragment;

    public ComplaintListBackListener(ComplaintListFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ComplaintListFrag fragment = this.fragment;
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
