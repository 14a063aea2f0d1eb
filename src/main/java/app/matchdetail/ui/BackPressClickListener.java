/*
 * Sends a click to the host activity's back handling for the PlayerSeasonInfoFragment it was built
 * with. The click is ignored once the fragment has no activity.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final PlayerSeasonInfoFragment fragment;

    public BackPressClickListener(PlayerSeasonInfoFragment playerSeasonInfoFragment) {
        this.fragment = playerSeasonInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerSeasonInfoFragment playerSeasonInfoFragment = this.fragment;
        ComponentActivity activity = playerSeasonInfoFragment.getActivity();
        // getActivity returns null while the fragment is detached, so a late click does nothing
        // instead of failing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
