/*
 * Declares the callbacks LoginPresenter uses to hand results to the login screen: one method per
 * successful reply type, plus showError, which also gets the request code and status so the screen
 * can tell which call failed.
 */
package app.login.view

import com.tornera.fantasy.api.model.login.response.ResCheckExist
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.login.response.ResSocialLogin
import com.tornera.fantasy.api.model.login.response.ResVerifyEmailNumber
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResSocialVerify

interface LoginView {
    fun showSendOtpSuccess(resSendOtpSuccess: ResSendOtpSuccess)
    fun showError(message: String, requestCode: Int, status: Int)
    fun showVerifyEmailNumber(resSendOtpSuccess: ResVerifyEmailNumber)
    fun showProfile(resPrifile: ResProfile)
    fun showSocialVerify(resSocialVerify: ResSocialVerify)
    fun showCheckExist(resSocialVerify: ResCheckExist)
    fun showSocialLogin(resSocialVerify: ResSocialLogin)
}
