/*
 * Each click calls PlayerStatsFragment.applySort with the clicked view; the listener itself keeps
 * nothing but the fragment.
 */
package app.matchdetail.ui;

import android.view.View;

public final class ContestLeaderViewClick implements View.OnClickListener {
    public final PlayerStatsFragment fragment;

    public ContestLeaderViewClick(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.applySort(view);
    }
}
