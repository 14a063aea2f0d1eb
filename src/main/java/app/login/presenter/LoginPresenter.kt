/*
 * Connects the login screen to the network layer. requestLogin and verifyOtp start calls through
 * the ApiManager taken from the hosting screen, and pass this presenter as the callback. Replies
 * come back through onSuccess or onError. onSuccess picks the LoginView method by request code and
 * casts the reply to the type that code implies, so each code must stay paired with its type.
 */
package app.login.presenter

import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType
import com.tornera.fantasy.api.model.login.response.ResCheckExist
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.login.response.ResSocialLogin
import com.tornera.fantasy.api.model.login.response.ResVerifyEmailNumber
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResSocialVerify
import com.tornera.fantasy.api.service.ProfileModule
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.base.BaseActivity
import app.base.BaseFragment2
import app.login.view.LoginView
import app.network3.convertObject

class LoginPresenter : ApiCallback2<Any> {

    var view: LoginView

    constructor(view: LoginView) {
        this.view = view
    }

    /**
     * Request codes with no branch are ignored. Code 18 goes through convertObject instead of a
     * cast, so its reply need not already be a ResSocialVerify.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, status: Int) {
        when (requestCode) {
            6 -> {
                view.showSendOtpSuccess(responseModel as ResSendOtpSuccess)
            }
            46 -> {
                view.showVerifyEmailNumber(responseModel as ResVerifyEmailNumber)
            }
            97 -> {
                view.showSocialLogin(responseModel as ResSocialLogin)
            }
            9 -> {
                view.showProfile(responseModel as ResProfile)
            }
            18 -> {
                view.showSocialVerify(convertObject(responseModel, ResSocialVerify::class.java))
            }
            98 -> {
                view.showCheckExist(responseModel as ResCheckExist)
            }
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, status: Int) {
        // A null error message reaches the view as an empty string, together with the request code
        // and status of the failed call.
        view.showError(error.message ?: "", requestCode, status)
    }

    /**
     * The view must be a BaseFragment2 or a BaseActivity; any other LoginView fails the cast with
     * a ClassCastException.
     */
    fun getBaseScreen(): ApiManager {
        return if (view is BaseFragment2) {
            (view as BaseFragment2).preferenceStore
        } else {
            (view as BaseActivity).getCache()
        }
    }

    fun requestLogin(
        login: String,
        loginType: LoginType,
        authType: AuthType,
        authorizationCode: String?,
        javaClass: Class<*>
    ) {
        getBaseScreen().sendOtp(login, loginType, authType, authorizationCode, this, javaClass)
    }

    fun verifyOtp(otp: String, login: String, loginType: LoginType, authType: AuthType) {
        val apiManager = getBaseScreen()
        val tag = view.javaClass
        // The non-null assertion throws if the service module has no profile module set.
        val module: ProfileModule = apiManager.serviceModule.profileModule!!
        // The body is built from alternating key and value arguments, with the OTP sent under
        // sCode.
        val call = module.verifyOTP(
            apiManager.createRequestBody(
                "sLogin", login,
                "sType", loginType.value,
                "sAuth", authType.value,
                "sCode", otp,
                "sDeviceId", FantasyApp.getAndroidId()
            )
        )
        // Request code 46 lands in the onSuccess branch that casts the reply to
        // ResVerifyEmailNumber.
        call.enqueue(ApiCallback(this, 46))
        // The call is tracked under the simple class name of the view, not of this presenter.
        apiManager.trackCall(tag.simpleName, call)
    }

}
