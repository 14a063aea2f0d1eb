package app.dashboard.profile.listeners;

import android.os.Bundle;
import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

/**
 * An implementation for handling email edit click events in ProfileInfoAct.
 * This listener is responsible for navigating to the ChangeEmailMobileAct screen for email change.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileEmailEditClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the email edit click event in ProfileInfoAct.
     * Navigates to the ChangeEmailMobileAct screen for email change.
     */
    override fun onClick(view: View?)
    {
        // Both branches open ChangeEmailMobileAct with the same extras under REQUEST_CODE_EMAIL.
        if (!activity.emailVerified)
        {
            val bundle: Bundle = Bundle().apply {
                // Key "32" carries the current email field text and "33" is set true. These keys
                // must match what ChangeEmailMobileAct reads.
                putString("32", activity.findViewById<EditTextLayout>(R.id.edt_profile_info_email).getPhoneNumber())
                putBoolean("33", true)
            }

            // REQUEST_CODE_EMAIL keeps this result apart from the mobile change result.
            activity.openScreen(
                ChangeEmailMobileAct::class.java,
                activity.requestCodeEmail,
                bundle
            )
        }
        else
        {
            val bundle: Bundle = Bundle().apply {
                putString("32", activity.findViewById<EditTextLayout>(R.id.edt_profile_info_email).getPhoneNumber())
                putBoolean("33", true)
            }

            activity.openScreen(
                ChangeEmailMobileAct::class.java,
                activity.requestCodeEmail,
                bundle
            )
        }
    }
}
