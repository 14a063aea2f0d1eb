/*
 * Forwards each click to PlayerStatsFragment.applySort along with the clicked view; the fragment
 * decides what that view selects.
 */
package app.matchdetail.ui;

import android.view.View;

public final class ContestCodeViewClick implements View.OnClickListener {
    public final PlayerStatsFragment fragment;

    public ContestCodeViewClick(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.applySort(view);
    }
}
