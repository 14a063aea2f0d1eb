/*
 * Handles the sign-up button click. It checks the form fields and checkboxes in a fixed order and
 * stops at the first failure. Only when every check passes does it build a ReqUserSignUpModel and
 * send it with registerUser. The reply is routed to the fragment's responseHandler under request
 * code 5, and the call is tracked under the SignUp class name.
 */
package app.signup.view

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.sign_up.request.ReqUserSignUpModel
import com.tornera.fantasy.helper.EditTextLayout
import app.base.BaseActivity
import app.base.BaseFragment2
import app.network2.ApiCallback
import app.network2.ApiManager

class SignUpClickListener(private val fragment: SignUp): View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // When the name fails validate, the click ends here and no request is sent.
        if(fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_name).validate(fragment.activity as BaseActivity))
        {
            // Email is optional: it is validated only when the value read by getPhoneNumber is
            // non-empty, so an empty email passes on to the request.
            if(fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_email).getPhoneNumber().isNotEmpty())
            {

                if(!fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_email).validate(fragment.activity as BaseActivity))
                {
                    return
                }
            }
            // The age box is checked before the terms box, so with both unchecked only the age
            // error is shown.
            if(!fragment.requireView().findViewById<AppCompatCheckBox>(R.id.ck_bx_above_18_yrs).isChecked)
            {
                fragment.showErrorMessage(fragment.getString(R.string.ck_bx_error_18_yrs))
                return
            }

            if(!fragment.requireView().findViewById<AppCompatCheckBox>(R.id.ck_bx_terms_condition).isChecked)
            {
                fragment.showErrorMessage(fragment.getString(R.string.ck_bx_terms_condition))
                return
            }

            // A failing referral code ends the click without progress or request, the same as a
            // failing name.
            if(fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_referral_code).validate(fragment.activity as BaseActivity))
            {
                fragment.showProgress()

                // The OTP, social type, payload and signature the screen was opened with are sent
                // as null when absent.
                val req = ReqUserSignUpModel(
                    fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_name).getPhoneNumber(),
                    fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_email).getPhoneNumber(),
                    fragment.mobileNumber,
                    fragment.requireView().findViewById<EditTextLayout>(R.id.edt_sign_up_referral_code).getPhoneNumber(),
                    sDeviceId = FantasyApp.getAndroidId(),
                    code = fragment.otp.ifEmpty { null },
                    socialType = fragment.socialType.ifEmpty { null },
                    payload = fragment.payload.ifEmpty { null },
                    signature = fragment.signature.ifEmpty { null })
                // Kept for onRegisterSuccess, which stores the name sent.
                fragment.signUpRequest = req

                // responseHandler supplies both the callback target and, through its view, the
                // ApiManager; that view must be a BaseFragment2 or a BaseActivity or the cast
                // fails.
                val signUpView = fragment.responseHandler.view
                // The API manager is owned by whichever base screen hosts the sign-up view
                val apiManager: ApiManager = if (signUpView is BaseFragment2) {
                    (signUpView as BaseFragment2).preferenceStore
                } else {
                    (signUpView as BaseActivity).getCache()
                }

                // The non-null assertion throws if the service module has no entry module set.
                apiManager.serviceModule.entryModule!!
                    .registerUser(req).let {
                        it.enqueue(
                            ApiCallback(
                                fragment.responseHandler,
                                5
                            )
                        )
                        // The call is tracked under the SignUp class name rather than this
                        // listener's.
                        apiManager
                            .trackCall(SignUp::class.java.simpleName, it)
                    }
            }
        }
    }
}
