/*
 * Refreshes MyTeamsFragment on each emission of the observed value, ignoring its content and
 * branching on login state. Logged in: pull-to-refresh follows whether the match is Upcoming, the
 * login prompt is hidden, a new MyTeamsAdapter over fragment.myTeams is attached to rv_my_teams
 * and loadMyTeams starts. Logged out: refresh is disabled and the login prompt is shown, while the
 * list and its adapter are left as they were.
 */
package app.matchdetail.ui;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.teampicker.adapter.MyTeamsAdapter;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;

import java.util.ArrayList;

public final class MyTeamsObserver implements Observer {
    public final MyTeamsFragment fragment;

    public MyTeamsObserver(MyTeamsFragment myTeamsFragment) {
        this.fragment = myTeamsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (fragment.getNetworkHelper().isLoggedIn()) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_my_teams);
            if (layout != null) {
                layout.setEnabled(fragment.getMatchModel().getMatchStatus() == MatchStatus.Upcoming);
            }
            // Unlike swipe_my_teams, layout_do_login is used without a null check, so the
            // fragment's layout must contain it.
            fragment.findCachedView(R.id.layout_do_login).setVisibility(8);
            Context context = fragment.requireContext();
            ArrayList<MyTeamModel> myTeams = fragment.myTeams;
            // Status, category and lineups flag are read from the fragment at this emission; a
            // later change needs another emission to reach the adapter.
            MatchStatus matchStatus = fragment.getMatchModel().getMatchStatus();
            String gameCategory = fragment.getGameCategory();
            boolean lineupsOut = fragment.getMatchModel().getLineupsOut();
            // The adapter takes the match status, game category and lineups flag as they are now.
            MyTeamsAdapter adapter = new MyTeamsAdapter(context, myTeams, fragment, matchStatus, gameCategory, lineupsOut,
                    false, R.layout.row_my_team, true, false);
            ((RecyclerView) fragment.findCachedView(R.id.rv_my_teams)).setAdapter(adapter);
            // loadMyTeams runs only after the adapter is attached to rv_my_teams.
            fragment.loadMyTeams();
        } else {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_my_teams);
            if (layout != null) {
                layout.setEnabled(false);
            }
            // Showing the prompt uses 0, View.VISIBLE; the logged-in branch hides it with 8,
            // View.GONE.
            fragment.findCachedView(R.id.layout_do_login).setVisibility(0);
        }
    }
}
