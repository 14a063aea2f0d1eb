/*
 * Enables pull-to-refresh on the league list only as a touch is lifted, and only when the shared
 * flag says the app bar is at the top and the user is logged in. Any other touch action disables
 * it. Returning false lets the touch go on to the view's own handling.
 */
package app.matchdetail.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Ref;

public final class SwipeRefreshTouchListener implements View.OnTouchListener {
    public final Ref.BooleanRef scrolledOnTop;
    public final LeagueListFragment fragment;

    public SwipeRefreshTouchListener(Ref.BooleanRef scrolledOnTop, LeagueListFragment contestsFragment) {
        this.scrolledOnTop = scrolledOnTop;
        this.fragment = contestsFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Ref.BooleanRef scrolledOnTopRef = this.scrolledOnTop;
        LeagueListFragment contestsFragment = this.fragment;
        Integer num = null;
        if (motionEvent != null) {
            num = Integer.valueOf(motionEvent.getAction());
        }
        // Action 1 is MotionEvent.ACTION_UP. A null event is treated like any non-up action and
        // disables refresh.
        if (num == null || num.intValue() != 1) {
            ((SwipeRefreshLayout) contestsFragment.findCachedView(R.id.swipe_contest_list)).setEnabled(false);
        } else if (scrolledOnTopRef.element) {
            ((SwipeRefreshLayout) contestsFragment.findCachedView(R.id.swipe_contest_list)).setEnabled(contestsFragment.getNetworkHelper().isLoggedIn());
        }
        return false;
    }
}
