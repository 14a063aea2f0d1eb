/*
 * Back button for PlayerInfoPagerFragment that passes the click to the host activity's back
 * handling.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class PlayerInfoBackClickListener implements View.OnClickListener {
    public final PlayerInfoPagerFragment fragment;

    public PlayerInfoBackClickListener(PlayerInfoPagerFragment playerInfoFragment) {
        this.fragment = playerInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerInfoPagerFragment playerInfoFragment = this.fragment;
        ComponentActivity activity = playerInfoFragment.getActivity();
        // A detached fragment returns no activity, so a click at that point does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
