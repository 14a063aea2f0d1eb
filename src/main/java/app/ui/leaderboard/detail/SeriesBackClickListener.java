/*
 * Click handler that forwards the click to SeriesLeaderboardAct's onBackPressed, so the on-screen
 * back control acts like the system back key.
 */
package app.ui.leaderboard.detail;

import android.view.View;

import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct;

public final class SeriesBackClickListener implements View.OnClickListener {
  public final SeriesLeaderboardAct activity;

  public SeriesBackClickListener(SeriesLeaderboardAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
