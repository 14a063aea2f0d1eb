package app.dashboard.profile.listeners;

import android.os.Bundle;
import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

/**
 * An implementation for handling mobile number edit click events in ProfileInfoAct.
 * This listener is responsible for navigating to the ChangeEmailMobileAct screen for mobile number change.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileMobileEditClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the mobile edit click event in ProfileInfoAct.
     * Navigates to the ChangeEmailMobileAct screen for mobile number change,
     * or shows a message when the number is already verified.
     */
    override fun onClick(view: View?)
    {
        // Only an unverified number opens the change screen. A verified one shows the
        // contact-support message instead.
        if (!activity.phoneVerified)
        {
            val extras = Bundle().apply {
                // Passes the number currently in the field. These key strings must stay in step
                // with what ChangeEmailMobileAct reads.
                putString("0", activity.findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).getPhoneNumber())
                putBoolean("33", true)
            }

            // REQUEST_CODE_MOBILE lets the activity tell this result apart from the email change
            // result.
            activity.openScreen(
                ChangeEmailMobileAct::class.java,
                activity.requestCodeMobile,
                extras
            )
        }
        else activity.showErrorMessage(activity.getString(R.string.contact_support_to_change_mobile))
    }
}
