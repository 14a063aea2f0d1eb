package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct;

/**
 * An implementation for handling back button click events in LeaderBoardShipAct.
 *
 * @property activity The instance of LeaderBoardShipAct invoking this listener.
 */
class LeaderBoardBackClickListener(private val activity: LeaderBoardShipAct) : View.OnClickListener
{
    /**
     * Handles the click event for the back button.
     *
     * @param view The View that was clicked.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}
