/*
 * Resends the one-time code when invoked and passes its string argument on to whichever sender is
 * used.
 */
package app.login.ui

import android.view.View
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct
import app.util.AppUtils
import kotlinx.android.synthetic.main.frag_otp_verify.*

internal class ResendOtpAction(private val fragment: OtpVerifyFragment) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // Change mode sends through ChangeEmailMobileAct, choosing email or mobile by
        // isEmailChange, and skips the counting and logging.
        if (fragment.changeEmailMobileMode) {
            (fragment.requireActivity() as ChangeEmailMobileAct).showLoader()
            if (fragment.isEmailChange)
                (fragment.activity as ChangeEmailMobileAct).sendEmailOtp(fragment.mobileNumber, s)
            else
                (fragment.activity as ChangeEmailMobileAct).sendMobileOtp(fragment.mobileNumber, s)
        } else {
            fragment.showProgress()
            fragment.resendCount++
            AppUtils.logEvent(fragment.requireContext(), Event.RESEND_OTP_EVENT.value, mapOf(EventProperty.RESEND_COUNT.value to fragment.resendCount))
            val mobileNumber = fragment.mobileNumber
            fragment.loginModel.requestLogin(mobileNumber,
                    if (mobileNumber.contains("@")) LoginType.EMAIL else LoginType.MOBILE,
                    if (fragment.sendOtpFrom == "login") AuthType.LOGIN else AuthType.VERIFICATIONS,
                    s,
                    OtpVerifyFragment::class.java)
            fragment.tv_otp_validation_msg.visibility = View.INVISIBLE
        }
    }
}
