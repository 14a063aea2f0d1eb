/*
 * Runs a two-step change of e-mail or mobile number inside one fragment container. The send
 * methods record what is being sent and ask the presenter for a code. As MessageRefreshView, this
 * activity then hears back through onRefresh or showError. onRefresh puts the OTP screen on top,
 * built from isEmail and value, so those two fields must be set before every presenter call.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import androidx.core.os.bundleOf
import app.banner.presenter.ChangeEmailMobilePresenter
import app.banner.view.MessageRefreshView
import app.base.BaseActivity
import app.login.ui.OtpVerifyFragment
import app.login.ui.VerificationFragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType

/**
 * Changes the user's e-mail or mobile number: VerificationFragment takes the new value (extras
 * "33", "32" e-mail, "0" mobile), the OTP is sent to it, and OtpVerifyFragment in change mode
 * verifies it and returns the value under "34".
 */
class ChangeEmailMobileAct : BaseActivity(), MessageRefreshView {

    /**
     * Lazy, so the presenter is built on the first send, once the activity exists to take its
     * callbacks.
     */
    private val presenter by lazy { ChangeEmailMobilePresenter(this) }
    private var isEmail = false
    private var value = ""

    override fun getLayoutId(): Int = R.layout.act_inner_login

    override fun getScreenName(): String? = null

    override fun init() {
        // The starting intent's extras go unchanged to the first fragment as its arguments.
        addFragment(VerificationFragment(), R.id.fm_container, false, false, intent.extras)
    }

    fun showLoader() = showProgress()

    fun sendEmailOtp(email: String, token: String?) {
        // isEmail and value are set before the request because onRefresh reads them when the
        // answer arrives. A later send overwrites them.
        isEmail = true
        value = email
        presenter.login(email, LoginType.EMAIL, AuthType.VERIFICATIONS, token)
    }

    fun sendMobileOtp(mobile: String, token: String?) {
        isEmail = false
        value = mobile
        presenter.login(mobile, LoginType.MOBILE, AuthType.VERIFICATIONS, token)
    }

    /** The OTP was sent: a resend leaves the open OTP screen, a first send opens it. */
    override fun onRefresh() {
        hideProgress()
        if (supportFragmentManager.findFragmentById(R.id.fm_container) !is OtpVerifyFragment) {
            // The OTP screen's arguments are "33" true, "2" whether the value is an e-mail, and
            // "34" the e-mail or number last sent.
            addFragment(OtpVerifyFragment(), R.id.fm_container, true, true,
                bundleOf("33" to true, "2" to isEmail, "34" to value))
        }
    }

    /**
     * Every failure only clears the loader and shows the message. errorCode and requestCode are
     * not used, and the current screen stays so the user can try again.
     */
    override fun showError(error: String, errorCode: Int, requestCode: Int) {
        hideProgress()
        showErrorMessage(error)
    }
}
