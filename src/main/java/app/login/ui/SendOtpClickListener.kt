/*
 * Handles the send-code tap on the verification screen. It hides the keyboard, validates whichever
 * field isEmailSelected picks, shows progress, and fetches a token from authService. With the
 * token, it asks the host activity to send an email or a mobile code.
 */
package app.login.ui

import android.view.View
import app.base.BaseActivity
import app.network3.hideKeyboard
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct

internal class SendOtpClickListener(private val fragment: VerificationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.hideKeyboard()

        val baseActivity = fragment.activity as BaseActivity
        // isEmailSelected decides which field is read, while isChangingEmail below decides which
        // send call is made; refreshData sets both together.
        val emailView = if (fragment.isEmailSelected) fragment.requireView().findViewById<EditTextLayout>(R.id.edt_email)  else fragment.requireView().findViewById<EditTextLayout>(R.id.edt_mobile)
        if (emailView.validate(baseActivity)) {
            baseActivity.showProgress()
            val email = emailView.getPhoneNumber()
            // Both casts in the callbacks assume the host is a ChangeEmailMobileAct; any other
            // host throws ClassCastException.
            fragment.authService.onSuccessOrError(
                { token ->
                    if (fragment.isChangingEmail) {
                        (fragment.activity as ChangeEmailMobileAct).sendEmailOtp(email, token)
                    } else {
                        (fragment.activity as ChangeEmailMobileAct).sendMobileOtp(email, token)
                    }
                },
                { error ->
                    fragment.hideProgress()
                    (fragment.activity as BaseActivity).hideProgress()
                    // On error, both the fragment's and the activity's progress are hidden before
                    // the message is shown, because showProgress was called on the activity.
                    fragment.showErrorMessage(error)
                }
            )
        }
    }
}
