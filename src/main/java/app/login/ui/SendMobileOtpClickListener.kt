/*
 * Handles taps on the mobile login button. It validates the number field against the hosting
 * BaseActivity and shows progress, then obtains a token through prefsLazy and requests a mobile
 * login with it. An invalid number stops the handler before progress is shown.
 */
package app.login.ui

import android.view.View
import app.actions.ActionCallbacks
import app.base.BaseActivity
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType
import com.tornera.fantasy.helper.EditTextLayout

class SendMobileOtpClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val numberEdit = fragment.requireView().findViewById<EditTextLayout>(R.id.edt_mobile_number)
        if (numberEdit.validate(fragment.activity as BaseActivity)) {
            fragment.showProgressOnUiThread()
            // The first lambda receives the token and re-reads the phone number for requestLogin
            // with the MOBILE and LOGIN types. The second lambda handles failure.
            fragment.prefsLazy.value.onSuccessOrError(
                { token ->
                    fragment. loginModel.requestLogin(fragment.requireView().findViewById<EditTextLayout>(R.id.edt_mobile_number).getPhoneNumber(), LoginType.MOBILE, AuthType.LOGIN, token, fragment.javaClass)
                },
                { error ->
                    fragment.hideProgress()
                    // Progress is hidden first so the spinner does not stay up behind the error;
                    // this listener never hides it on the success path.
                    fragment.showErrorMessage(error)
                }
            )
        }
    }
}
