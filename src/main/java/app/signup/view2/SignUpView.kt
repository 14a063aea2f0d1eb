/*
 * Callbacks a sign-up screen implements for registration success and errors.
 */
package app.signup.view2

import com.tornera.fantasy.api.model.sign_up.response.ResRegisterUser

interface SignUpView {

    fun onRegisterSuccess(response: ResRegisterUser)


    fun showError(message: String, requestCode: Int, statusCode: Int)

}
