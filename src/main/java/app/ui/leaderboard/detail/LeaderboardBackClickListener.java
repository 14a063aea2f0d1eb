/*
 * Click handler that forwards the click to LeaderboardDetailAct's onBackPressed, so the on-screen
 * back control acts like the system back key.
 */
package app.ui.leaderboard.detail;

import android.view.View;

import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct;

public final class LeaderboardBackClickListener implements View.OnClickListener {
  public final LeaderboardDetailAct activity;

  public LeaderboardBackClickListener(LeaderboardDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
