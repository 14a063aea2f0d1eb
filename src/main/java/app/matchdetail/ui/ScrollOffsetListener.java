/*
 * Records whether the app bar is fully expanded and allows pull-to-refresh on the league list only
 * then, and only for a logged-in user. The flag sits in a BooleanRef passed in from outside, so
 * any other holder of that reference sees each update.
 */
package app.matchdetail.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tornera.fantasy.R;

import kotlin.jvm.internal.Ref;

public final class ScrollOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Ref.BooleanRef scrolledOnTop;
    public final LeagueListFragment fragment;

    public ScrollOffsetListener(Ref.BooleanRef scrolledOnTop, LeagueListFragment contestsFragment) {
        this.scrolledOnTop = scrolledOnTop;
        this.fragment = contestsFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Ref.BooleanRef scrolledOnTopRef = this.scrolledOnTop;
        LeagueListFragment contestsFragment = this.fragment;
        // An offset of 0 means fully expanded. For example, -40 after a scroll sets the flag false
        // and disables refresh.
        scrolledOnTopRef.element = verticalOffset == 0;
        ((SwipeRefreshLayout) contestsFragment.findCachedView(R.id.swipe_contest_list)).setEnabled(scrolledOnTopRef.element && contestsFragment.getNetworkHelper().isLoggedIn());
    }
}
