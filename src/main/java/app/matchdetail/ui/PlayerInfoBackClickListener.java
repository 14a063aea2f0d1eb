package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class PlayerInfoBackClickListener implements View.OnClickListener {
    public final TeamSelectFragment fragment;

    public PlayerInfoBackClickListener(TeamSelectFragment teamSelectFragment) {
        this.fragment = teamSelectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamSelectFragment teamSelectFragment = this.fragment;
        int i = TeamSelectFragment.FRAGMENT_CODE;
        // getActivity is null once the fragment is detached, so a click then does nothing.
        ComponentActivity activity = teamSelectFragment.getActivity();
        if (activity != null) {
            // Behaves the same as the system back button.
            activity.onBackPressed();
        }
    }
}
