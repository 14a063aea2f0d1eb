/*
 * Runnable that sets up the series ViewPager: it adds a SeriesPageChangeListener, moves the pager
 * to seriesId, and marks the fragment at that index for refresh.
 */
package app.ui.leaderboard.detail;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment2;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct;

public final class SeriesPagerSetupRunnable implements Runnable {
  public final SeriesLeaderboardAct activity;

  public SeriesPagerSetupRunnable(SeriesLeaderboardAct activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The listener is added before setCurrentItem, so it is told about this jump whenever the jump
    // changes the page.
    SeriesLeaderboardAct activity = this.activity;
    ((ViewPager) activity.findCachedViewById(R.id.vp_leaderboard)).addOnPageChangeListener(new SeriesPageChangeListener(activity));
    ((ViewPager) activity.findCachedViewById(R.id.vp_leaderboard)).setCurrentItem(activity.seriesId);
    // seriesId must be a valid index into fragmentArrayList; otherwise get throws.
    Fragment fragment = activity.fragmentArrayList.get(activity.seriesId);
    // Only BaseFragment2 pages offer setShouldRefresh, so fragments of any other type are left
    // untouched.
    BaseFragment2 baseFragment2 = fragment instanceof BaseFragment2 ? (BaseFragment2) fragment : null;
    if (baseFragment2 != null) {
      baseFragment2.setShouldRefresh(true);
    }
  }
}
