package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

/**
 * An implementation for handling back button click events in ProfileInfoAct.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileBackClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the back button click event.
     * Invokes the onBackPressed method to navigate back.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}
