package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct;

/**
 * An implementation for handling a tab click in LeaderBoardShipAct.
 * This listener is responsible for setting the selected tab to 2
 * and showing its leaderboard.
 *
 * @property activity The instance of LeaderBoardShipAct invoking this listener.
 */
class LeaderBoardSecondTabClickListener(private val activity: LeaderBoardShipAct) : View.OnClickListener
{
    /**
     * Handles the click event for the tab.
     * Sets the selected tab to 2 and shows that tab's leaderboard.
     */
    override fun onClick(view: View?)
    {
        // Index 2 is stored before loading, so updateLeaderboardUi reads the newly chosen tab.
        activity.selectedTab = 2
        activity.updateLeaderboardUi()
    }
}
