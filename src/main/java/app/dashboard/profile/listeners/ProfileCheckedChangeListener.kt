package app.dashboard.profile.listeners;

import android.widget.RadioGroup;

import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

import app.network3.hideKeyboard;

/**
 * An implementation for handling changes in user profile information in ProfileInfoAct.
 * This listener is responsible for hiding the keyboard and marking the profile state as changed.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileCheckedChangeListener(private val activity: ProfileInfoAct) : RadioGroup.OnCheckedChangeListener
{
    /**
     * Handles the change event in user profile information.
     * Hides the keyboard and marks the profile state as changed.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int)
    {
        // Any radio selection, whichever checkedId it is, counts as an edit. The keyboard closes
        // and the profile is marked changed.
        activity.hideKeyboard()
        activity.onStateChanged(true)
    }
}
