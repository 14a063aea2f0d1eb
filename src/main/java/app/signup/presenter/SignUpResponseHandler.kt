/*
 * Routes API results to SignUpView: a success with request code 5 is cast to ResRegisterUser for
 * onRegisterSuccess, other successes are ignored, and every error reaches showError.
 */
package app.signup.presenter

import app.network2.ApiCallback2
import app.signup.view2.SignUpView
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.sign_up.response.ResRegisterUser

class SignUpResponseHandler(
    val view: SignUpView
) : ApiCallback2<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        // request code of the register call
        if (requestCode == 5) {

            view.onRegisterSuccess(responseModel as ResRegisterUser)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, statusCode: Int) {
        // A null error message is passed on as an empty string.
        view.showError(error.message ?: "", requestCode, statusCode)
    }
}
