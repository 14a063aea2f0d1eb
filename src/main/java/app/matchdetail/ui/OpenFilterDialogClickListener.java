/*
 * Opens the contest filter bottom sheet for the league list and records the page as opened. On the
 * first click the sheet is built from the fragment's entry, team-count, prize-pool and
 * contest-type filter values, filter options and active filters. It also gets a
 * ContestListRefresher callback, and is kept in contestFilter for reuse.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.contest.filter.FilterBottomSheet;
import app.util.ScreenNames;

public final class OpenFilterDialogClickListener implements View.OnClickListener {
    public final LeagueListFragment fragment;

    public OpenFilterDialogClickListener(LeagueListFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LeagueListFragment contestsFragment = this.fragment;
        if (contestsFragment.contestFilter == null) {
            // Because the sheet is built once, filter values that change later are not handed to
            // it again by this listener.
            contestsFragment.contestFilter = new FilterBottomSheet(contestsFragment.entryFilters.getValue(), contestsFragment.teamCountFilters.getValue(), contestsFragment.prizePoolFilters.getValue(), contestsFragment.contestTypeFilters.getValue(), contestsFragment.filterOptions, contestsFragment.activeFilters, new ContestListRefresher(contestsFragment));
        }
        FilterBottomSheet filterBottomSheet = contestsFragment.contestFilter;
        FragmentManager childFragmentManager = contestsFragment.getChildFragmentManager();
        filterBottomSheet.show(childFragmentManager, "");
        String screenName = ScreenNames.screenNameOf(FilterBottomSheet.class);
        contestsFragment.openPage(screenName, FilterBottomSheet.class);
    }
}
