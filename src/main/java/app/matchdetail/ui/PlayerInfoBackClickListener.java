package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class PlayerInfoBackClickListener implements View.OnClickListener {
    public final PlayerInfoFragment2 fragment;

    public PlayerInfoBackClickListener(PlayerInfoFragment2 playerInfoFragment) {
        this.fragment = playerInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerInfoFragment2 playerInfoFragment = this.fragment;
        // getActivity is null once the fragment is detached, so a click then does nothing.
        ComponentActivity activity = playerInfoFragment.getActivity();
        if (activity != null) {
            // Behaves the same as the system back button.
            activity.onBackPressed();
        }
    }
}
