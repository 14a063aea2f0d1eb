/*
 * Enables pull-to-refresh on LeaderboardListFragment only while a Boolean emitted by LiveData is
 * false. While the value is true, a new swipe cannot start.
 */
package app.leaderboard.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshObserver implements Observer {
    public final LeaderboardListFragment fragment;

    public SwipeRefreshObserver(LeaderboardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        LeaderboardListFragment this$0 = fragment;
        Boolean it = (Boolean) o;

        int INITIAL_POSITION = LeaderboardListFragment.INITIAL_POSITION;


        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SwipeRefreshLayout swipe_refresh_layout = (SwipeRefreshLayout)
            this$0.findViewCached(R.id.swipe_refresh_layout);
        // The expression it ^ true is the negation of it: true disables the layout and false
        // enables it. A null value throws when unboxed.
        swipe_refresh_layout.setEnabled(it ^ true);
    }
}
