/*
 * Requests an OTP for a login value and reports to a MessageRefreshView: any successful response
 * triggers a refresh, and any error is passed on with its request code.
 */
package app.banner.presenter

import app.banner.view.MessageRefreshView
import app.base.BaseActivity
import app.network2.ApiCallback2
import app.network2.ApiManager
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType

class ChangeEmailMobilePresenter(private val view: MessageRefreshView) : ApiCallback2<Any> {
    /**
     * The view must be a BaseActivity, or construction fails with a ClassCastException; its cached
     * ApiManager sends the request.
     */
    private val api: ApiManager = (view as BaseActivity).getCache()
    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        view.onRefresh()
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        view.showError(error.message ?: "", requestCode, tagClass)
    }

    fun login(
        login: String,
        loginType: LoginType,
        authType: AuthType,
        uid: String?
    ) {
        api.sendOtp(login, loginType, authType, uid, this, view::class.java)
    }
}
