/*
 * Runnable that shows the fragment for the tab currently selected in the leaderboard detail
 * TabLayout, reading the position when it runs rather than when it is created.
 */
package app.ui.leaderboard.detail;

import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct;

public final class LeaderboardTabSelectRunnable implements Runnable {
  public final LeaderboardDetailAct activity;

  public LeaderboardTabSelectRunnable(LeaderboardDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // getSelectedTabPosition returns -1 when no tab is selected, and that value reaches
    // showFragment unchanged.
    activity.showFragment(((TabLayout) activity.findCachedViewById(R.id.tab_leaderboard_detail)).getSelectedTabPosition());
  }
}
