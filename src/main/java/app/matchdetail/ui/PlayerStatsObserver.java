/*
 * Shows or hides the player stats table on login-state changes, reading the state from the network
 * helper. When logged in, it builds a new adapter over the fragment's player list with a row
 * binder, click ids and a click handler. It adds an empty-layout observer, ties the horizontal
 * header scroll to the fragment and the position LiveData, and stops any countdown. Then it
 * fetches stats and shows the table. When logged out, it hides table and header and shows the
 * login prompt.
 */
package app.matchdetail.ui;

import android.os.CountDownTimer;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.HorizontalScrollView;

public final class PlayerStatsObserver implements Observer<Boolean> {
    public final PlayerStatsFragment fragment;

    public PlayerStatsObserver(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean bool) {
        PlayerStatsFragment playerStatsFragment = this.fragment;
        if (playerStatsFragment.getNetworkHelper().isLoggedIn()) {
            PlayerStatsFragment.PlayerStatsAdapter playerStatsAdapter = playerStatsFragment.new PlayerStatsAdapter<>(R.layout.row_player_state, playerStatsFragment.getPlayerList(), null, new PlayerRowBinder(playerStatsFragment), java.util.Arrays.asList(R.id.ll_main, R.id.horizontal_scroll_child), new PlayerClickHandler(playerStatsFragment));
            ((RecyclerView) playerStatsFragment.findCachedView(R.id.rv_player_stats)).setAdapter(playerStatsAdapter);
            // Reading the adapter back from the RecyclerView means the empty-layout observer is
            // registered on the adapter just attached.
            RecyclerView.Adapter adapter = ((RecyclerView) playerStatsFragment.findCachedView(R.id.rv_player_stats)).getAdapter();
            if (adapter != null) {
                adapter.registerAdapterDataObserver(new EmptyLayoutObserver(playerStatsFragment));
            }
            ((HorizontalScrollView) playerStatsFragment.findCachedView(R.id.horizontal_scroll)).setScrollListener(playerStatsFragment);
            playerStatsFragment.getPositionLiveData().observe(playerStatsFragment, new HorizontalScrollObserver(playerStatsFragment));
            CountDownTimer countDownTimer = playerStatsFragment.getCountDownTimer();
            if (countDownTimer != null) {
                // Any previous countdown is stopped before new stats are requested.
                countDownTimer.cancel();
            }
            playerStatsFragment.fetchPlayerStats();
            ((RecyclerView) playerStatsFragment.findCachedView(R.id.rv_player_stats)).setVisibility(0);
            ((LinearLayout) playerStatsFragment.findCachedView(R.id.rl_header)).setVisibility(0);
            playerStatsFragment.findCachedView(R.id.layout_do_login).setVisibility(8);
            // The early return keeps the logged-out visibility changes below from undoing the ones
            // just made.
            return;
        }
        ((RecyclerView) playerStatsFragment.findCachedView(R.id.rv_player_stats)).setVisibility(8);
        ((LinearLayout) playerStatsFragment.findCachedView(R.id.rl_header)).setVisibility(8);
        playerStatsFragment.findCachedView(R.id.layout_do_login).setVisibility(0);
    }
}
