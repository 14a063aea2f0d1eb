package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity;

/**
 * An implementation for handling back button click events in CustomCameraActivity.
 *
 * @property activity The instance of CustomCameraActivity invoking this listener.
 */
class CameraBackClickListener(private val activity: CustomCameraActivity) : View.OnClickListener
{
    /**
     * Handles the click event for the back button.
     *
     * Triggers the onBackPressed() method of the activity.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}
