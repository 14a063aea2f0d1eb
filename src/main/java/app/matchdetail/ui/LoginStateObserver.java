/*
 * Reacts to login-state changes for the league list, reading the state from the network helper,
 * not from the observed value. When logged in, it enables pull-to-refresh except for live matches
 * and rebuilds sort options. It builds adapters over the full and the filtered leagues, sorts,
 * attaches the filtered adapter and loads leagues. It also shows the filter button and contest
 * option. When logged out, it disables refresh and hides the filter button.
 */
package app.matchdetail.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;


public final class LoginStateObserver implements Observer<Boolean> {
    public final LeagueListFragment fragment;

    public LoginStateObserver(LeagueListFragment contestsFragment) {
        this.fragment = contestsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean bool) {
        LeagueListFragment contestsFragment = this.fragment;
        if (contestsFragment.getNetworkHelper().isLoggedIn()) {
            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) contestsFragment.findCachedView(R.id.swipe_contest_list);
            if (swipeRefreshLayout2 != null) {
                // A live match keeps pull-to-refresh off: status Live gives setEnabled(false), any
                // other status true.
                swipeRefreshLayout2.setEnabled(contestsFragment.getMatchModel().getMatchStatus() != MatchStatus.Live);
            }
            contestsFragment.buildSortOptions();
            contestsFragment.sortedAdapter = contestsFragment.createLeaguesAdapter(contestsFragment.leagues, false);
            contestsFragment.leaguesAdapter = contestsFragment.createLeaguesAdapter(contestsFragment.filteredLeagues, true);
            // Sorting runs after both adapters are made and before the list receives
            // leaguesAdapter and loadLeagues is called.
            contestsFragment.sortLeagues();
            ((RecyclerView) contestsFragment.findCachedView(R.id.rv_contests)).setAdapter(contestsFragment.leaguesAdapter);
            contestsFragment.loadLeagues();
            AppCompatTextView appCompatTextView = (AppCompatTextView) contestsFragment.findCachedView(R.id.btn_filter);
            appCompatTextView.setVisibility(0);
            LinearLayout linearLayout = (LinearLayout) contestsFragment.findCachedView(R.id.ll_contest_option);
            // The private contest feature is enabled, so the option is always shown.
            linearLayout.setVisibility(0);
        } else {
            SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) contestsFragment.findCachedView(R.id.swipe_contest_list);
            if (swipeRefreshLayout3 != null) {
                swipeRefreshLayout3.setEnabled(false);
            }
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) contestsFragment.findCachedView(R.id.btn_filter);
            // The logged-out branch leaves ll_contest_option and the list's adapter as they were.
            // 8 is View.GONE, and 0 above is View.VISIBLE.
            appCompatTextView2.setVisibility(8);
        }
    }
}
