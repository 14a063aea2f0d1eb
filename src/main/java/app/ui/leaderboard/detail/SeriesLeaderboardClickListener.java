/*
 * Click handler that opens LeaderboardDetailAct for the series chosen in SeriesLeaderboardAct,
 * storing the matching category under the key "67" in the launch bundle.
 */
package app.ui.leaderboard.detail;

import android.view.View;

import androidx.core.os.BundleKt;


import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct;

import kotlin.Pair;

public final class SeriesLeaderboardClickListener implements View.OnClickListener {
  public final SeriesLeaderboardAct activity;

  public SeriesLeaderboardClickListener(SeriesLeaderboardAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    SeriesLeaderboardAct activity = this.activity;
    Integer num = activity.seriesIdBoxed;
    // If no series has been chosen, seriesIdBoxed is null and the click does nothing.
    if (num != null) {
      // Opens the detail screen with the selected category as the extra.
      activity.launchActivity(LeaderboardDetailAct.class, BundleKt.bundleOf(new Pair<>("67", activity.categories.get(num))), null, false, false);
    }
  }
}
