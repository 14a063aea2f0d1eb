/*
 * Rebuilds MyContestFragment's contest list on each emission of the observed value, choosing what
 * to show from login state alone; the value itself is ignored. Logged in, pull-to-refresh is
 * allowed only for an Upcoming match, a fresh ItemAdapter over fragment.leagues is bound to
 * rv_my_contests, loadMyLeagues starts and the login prompt is hidden. Logged out, refresh is off,
 * the list is gone and the login prompt shows.
 */
package app.matchdetail.ui;

import java.util.Arrays;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.ItemAdapter;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;

public final class MyContestsObserver implements Observer {
    public final MyContestFragment fragment;

    public MyContestsObserver(MyContestFragment myContestFragment) {
        this.fragment = myContestFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Login state is read from the network helper on every emission, so the branch can change
        // between emissions.
        if (fragment.getNetworkHelper().isLoggedIn()) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_my_contest);
            if (layout != null) {
                layout.setEnabled(fragment.getMatchModel().getMatchStatus() == MatchStatus.Upcoming);
            }
            // Clicks on each row's root, join and share views go to LeagueClickHandler.
            ItemAdapter adapter = new ItemAdapter<>(R.layout.row_contest_list, fragment.leagues,
                    new LeagueCardBinder(fragment),
                    Arrays.asList(R.id.root, R.id.btn_join_leagues, R.id.iv_share_private_league),
                    new LeagueClickHandler(fragment));
            ((RecyclerView) fragment.findCachedView(R.id.rv_my_contests)).setAdapter(adapter);
            // Loading starts only after the new adapter is attached to rv_my_contests.
            fragment.loadMyLeagues();
            // The hidden prompt's description and button texts are set in this branch only; the
            // logged-out branch shows the prompt without setting them.
            View view = fragment.findCachedView(R.id.layout_do_login);
            if (view != null) {
                // 8 is View.GONE; the 0 used in the logged-out branch is View.VISIBLE.
                view.setVisibility(8);
            }
            ((TextView) fragment.findCachedView(R.id.layout_do_login).findViewById(R.id.tv_description))
                    .setText(fragment.getString(R.string.trophy_is_waiting_for_you_but_before_that_we_need_you_to_login_to_make_your_experiences_even_better));
            ((TextView) fragment.findCachedView(R.id.layout_do_login).findViewById(R.id.btn_login))
                    .setText(fragment.getString(R.string.login));
        } else {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_my_contest);
            if (layout != null) {
                layout.setEnabled(false);
            }
            ((RecyclerView) fragment.findCachedView(R.id.rv_my_contests)).setVisibility(8);
            fragment.findCachedView(R.id.layout_do_login).setVisibility(0);
        }
    }
}
