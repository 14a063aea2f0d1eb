/*
 * Drives a login screen with three ways in: typing a mobile number to get an OTP, sharing a
 * Truecaller profile, and a phone-number hint picker that fills in the field. refreshData wires
 * the views, creates the LoginPresenter, sets up the Truecaller SDK and launches the hint picker.
 * Network replies come back through the LoginView methods. For Truecaller, the shared profile is
 * stored in fields and a check-exist request is sent with tag 98. showCheckExist then opens SignUp
 * with that profile, while showError with tag 98 and id 409 sends a social login (tag 97) that
 * showSocialLogin completes.
 */
package app.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.toSpannable
import app.AppFlags
import app.actions.ActionCallbacks
import app.client.core.base.BaseMvpFragment
import app.network3.hideKeyboard
import app.login.presenter.LoginPresenter
import app.login.view.LoginView
import app.signup.view.SignUp
import app.network2.ApiCallback
import app.util.EventTracker
import app.util.AppUtils.logEvent
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.LoginMedium
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.LoginType
import com.tornera.fantasy.api.model.login.response.ResCheckExist
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.login.response.ResSocialLogin
import com.tornera.fantasy.api.model.login.response.ResVerifyEmailNumber
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResSocialVerify
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.SplashAct
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.frag_login.*
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class LoginFragment : BaseMvpFragment(), EditTextLayout.StateChangedListener, LoginView {

    private val screenName = javaClass.simpleName
    /**
     * Koin resolves ActionCallbacks with the hosting activity as a parameter, so the first access
     * must come after attach. Because of LazyThreadSafetyMode.NONE, that first access must also
     * happen on one thread; refreshData makes it and calls register().
     */
    val prefsLazy = lazy(LazyThreadSafetyMode.NONE) { get<ActionCallbacks> { parametersOf(requireActivity()) } }
    private val sessionLazy = lazy(LazyThreadSafetyMode.NONE) { get<EventTracker>() }
    /**
     * mobileNumber, payload, signature, signatureAlgorithm and firstName stay null until
     * onSuccessProfileShared fills them. showCheckExist and the 409 branch of showError then read
     * them.
     */
    private var mobileNumber: String? = null
    private var payload: String? = null
    private var signature: String? = null
    private var signatureAlgorithm: String? = null
    private var firstName: String? = null
    private lateinit var trueScope: TruecallerSdkScope
    /**
     * This value is only ever passed to SignUp under key "82"; nothing here reassigns it.
     */
    private var socialType: String = LoginType.TRUECALLER.value
    /**
     * Assigned in refreshData. trueCallback and showError dereference it, so neither may run
     * before refreshData.
     */
    lateinit var loginModel: LoginPresenter

    /**
     * Receives the outcome of a Truecaller profile request. Only a successful share starts network
     * work; both failure callbacks just show a message.
     */
    private val trueCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // ask the server whether the shared Truecaller number is already registered
            val type = LoginType.MOBILE.value
            // removePrefix drops only a leading "+91", so "+911234567890" becomes "1234567890" and
            // a number without the prefix passes unchanged.
            val number = trueProfile.phoneNumber.removePrefix("+91")
            val apiManager = loginModel.getBaseScreen()
            val tag = loginModel.view.javaClass
            // The !! throws if entryModule is null. The request asks whether the number is already
            // registered under the mobile login type.
            val call = apiManager.client.entryModule!!.checkExist(apiManager.buildParams("sType", type, "sValue", number))
            // showError matches tag 98 to route this request's errors into the Truecaller
            // handling.
            call.enqueue(ApiCallback(loginModel, 98))
            // Registers the call under the view's simple class name.
            apiManager.addCall(tag.simpleName, call)
            // The profile values are saved for the reply handlers. They are written after the call
            // is queued but before this callback returns.
            mobileNumber = trueProfile.phoneNumber.removePrefix("+91")
            payload = trueProfile.payload
            signature = trueProfile.signature
            signatureAlgorithm = trueProfile.signatureAlgorithm
            firstName = trueProfile.firstName
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            showErrorMessage("Your trueCaller profile dose not found")
        }

        override fun onVerificationRequired(trueError: TrueError) {
            showErrorMessage("verified")
        }
    }

    override fun getScreenName(): String = screenName
    override fun getLayoutId(): Int = R.layout.frag_login

    /**
     * initTrueCaller runs first because it toggles btn_true_caller_login. The presenter is created
     * before any click listener can fire.
     */
    override fun refreshData() {
        initTrueCaller()
        prefsLazy.value.register()
        loginModel = LoginPresenter(this)
        tv_skip.setOnClickListener(SkipClickListener(this))
        btn_login.setOnClickListener(SendMobileOtpClickListener(this))
        btn_true_caller_login.setOnClickListener(ProfileFetchClickListener(this))
        edt_mobile_number.onStateChangedListener = this
        edt_mobile_number.findViewById<TextInputEditText>(R.id.custom_text_edit_text).imeOptions = EditorInfo.IME_ACTION_DONE

        // Builds the title from two strings joined by a space, black then primary-coloured.
        // LinkMovementMethod below lets their click spans receive touches.
        val buff = buildSpannedString {
            inSpans(DisabledClickSpan()) {
                color(ContextCompat.getColor(requireContext(), R.color.black)) { append(getString(R.string.play_fantasy_sports)) }
            }
            append(" ")
            inSpans(IgnoredClickSpan()) {
                color(ContextCompat.getColor(requireContext(), R.color.colorPrimary)) { append(getString(R.string.win_big)) }
            }
        }
        login_title.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = buff
        }

        // Builds the terms line; the two underlined parts open the terms and privacy pages through
        // their click handlers. trim() removes the trailing space left by the last span.
        val contentDesc = Spannable.buildStyledText(listOf(
                Spannable.StyledSpan(getString(R.string.by_login_you_agree) + " ", Spannable.Type.NONE, ContextCompat.getColor(requireContext(), R.color.status)),
                Spannable.StyledSpan(getString(R.string.terms_of_service) + " ", Spannable.Type.UNDERLINE, ContextCompat.getColor(requireContext(), R.color.disclaimer_approved_color), TermsClickHandler(this)),
                Spannable.StyledSpan(getString(R.string.and) + " ", Spannable.Type.NONE, ContextCompat.getColor(requireContext(), R.color.status)),
                Spannable.StyledSpan(getString(R.string.privacy_policy) + " ", Spannable.Type.UNDERLINE, ContextCompat.getColor(requireContext(), R.color.disclaimer_approved_color), PrivacyClickHandler(this))), "")
        tv_explore_more.text = contentDesc.trim().toSpannable()
        tv_explore_more?.movementMethod = LinkMovementMethod.getInstance()
        // Configures the phone-number hint picker. Its result comes back to onActivityResult with
        // request code 124, and it is launched again on every refreshData call.
        val config = CredentialPickerConfig.Builder().setPrompt(1).setShowAddAccountButton(false).setShowCancelButton(true).build()
        val hintRequest = HintRequest.Builder().setHintPickerConfig(config).setPhoneNumberIdentifierSupported(true).build()
        val intent = Credentials.getClient(requireActivity()).getHintPickerIntent(hintRequest)
        startIntentSenderForResult(intent.intentSender, 124, null, 0, 0, 0, null)
        // When the flag is set, the age checkbox is shown, and toggling it re-evaluates whether
        // the login button is enabled.
        if (AppFlags.HAS_FEATURE_CHECK_AT_LOGIN) {
            cb_age.visibility = View.VISIBLE
            cb_age.setOnCheckedChangeListener(LoginEnableListener(this))
        }
    }

    /**
     * If getInstance throws, for example after onPause cleared the SDK, the SDK is re-initialised
     * and fetched once more. A second failure propagates to the caller.
     */
    fun getTrueSdk(): TruecallerSDK {
        return try {
            TruecallerSDK.getInstance()
        } catch (e: Exception) {
            initTrueCaller()
            TruecallerSDK.getInstance()
        }
    }

    /**
     * Logs a login event with medium TRUECALLER and the given success and already-registered
     * flags.
     */
    fun trackLoginEvent(alreadyRegistered: Boolean, success: Boolean) {
        logEvent(requireContext(), Event.LOGIN_EVENT.value, mapOf(EventProperty.TYPE.value to LoginMedium.TRUECALLER.value, EventProperty.SUCCESS.value to success, EventProperty.ALREADY_REGISTERED.value to alreadyRegistered))
    }

    /**
     * Builds the SDK scope around trueCallback and initialises the SDK. The Truecaller button is
     * shown only when the SDK reports itself usable, and hidden otherwise.
     */
    fun initTrueCaller() {
        trueScope = TruecallerSdkScope.Builder(requireContext(), trueCallback)
                .consentMode(128)
                .buttonColor(Color.parseColor("#1180FF")).buttonTextColor(Color.parseColor("#000000"))
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024).footerType(64)
                .consentTitleOption(0)
                .sdkOptions(16)
                .build()
        TruecallerSDK.init(trueScope)
        if (TruecallerSDK.getInstance().isUsable) btn_true_caller_login.visibility = View.VISIBLE else btn_true_caller_login.visibility = View.GONE
    }

    /**
     * Logs a successful login for a not-yet-registered user. It then opens SignUp with the stored
     * profile values and socialType under numeric keys; any of these may be null.
     */
    override fun showCheckExist(resCheckExist: ResCheckExist) {
        trackLoginEvent(false, true)
        openFragment(SignUp(), true, true, true, bundleOf("0" to mobileNumber, "79" to firstName, "80" to payload, "81" to signature, "82" to socialType))
    }

    override fun showVerifyEmailNumber(resVerifyEmailNumber: ResVerifyEmailNumber) {}

    /**
     * Reads the phone number before clearing the field, so the OTP screen still receives it.
     */
    override fun showSendOtpSuccess(resSendOtpSuccess: ResSendOtpSuccess) {
        logEvent(requireContext(), Event.OTP_EVENT.value, mapOf(EventProperty.SUCCESS.value to true))
        activity?.hideKeyboard()
        hideProgressOnUiThread()
        val phoneNumber = edt_mobile_number.getPhoneNumber()
        edt_mobile_number.setText("")
        activity?.hideKeyboard()
        val bundle = bundleOf("34" to phoneNumber, "73" to "login")
        // The fragment's own arguments are merged in last, so incoming keys "34" or "73" overwrite
        // the values set above.
        arguments?.let { bundle.putAll(it) }
        openFragment(OtpVerifyFragment(), true, true, true, bundle)
    }

    /**
     * Saves the auth token and records the login with the user id, or an empty string when the
     * data is null. HomeAct is opened only when hosted by SplashAct, but the activity finishes in
     * every case.
     */
    override fun showSocialLogin(resSocialLogin: ResSocialLogin) {
        networkHelper.saveAuthToken(resSocialLogin.authorization.toString())
        sessionLazy.value.logLogin(resSocialLogin.data?.id ?: "")
        trackLoginEvent(true, true)
        if (activity is SplashAct) openActivity(HomeAct::class.java)
        activity?.finish()
    }

    override fun showProfile(resProfile: ResProfile) {}

    override fun showSocialVerify(resSocialVerify: ResSocialVerify) {}

    /**
     * Progress is always hidden first. With tag 98, only ids 409 and 522 lead to any action, and
     * other ids show nothing; every other tag simply shows the message.
     */
    override fun showError(errorMessage: String, tag: Int, id: Int) {
        hideProgressOnUiThread()
        if (tag == 98) {
            when (id) {
                // the check-exist request answered 409: continue with a Truecaller social login
                409 -> {
                    // If no Truecaller profile has been stored yet, nothing is sent.
                    val login = mobileNumber ?: return
                    val payload = payload ?: return
                    val type = LoginType.TRUECALLER.value
                    val sign = signature!!
                    val algorithm = signatureAlgorithm!!
                    val apiManager = loginModel.getBaseScreen()
                    val call = apiManager.client.entryModule!!.socialLogin(apiManager.buildParams("sLogin", login, "sSocialType", type, "sPayLoad", payload,
                            "sSignature", sign, "sSignatureAlgorithm", algorithm))
                    // Tag 97 marks the social-login request; on success, showSocialLogin receives
                    // the result.
                    call.enqueue(ApiCallback(loginModel, 97))
                    apiManager.addCall(javaClass.simpleName, call)
                }
                // Shows the message and logs a failed Truecaller login, with the error text as a
                // property.
                522 -> {
                    showErrorMessage(errorMessage)
                    logEvent(requireContext(), Event.LOGIN_EVENT.value, mapOf(EventProperty.TYPE.value to LoginMedium.TRUECALLER.value, EventProperty.SUCCESS.value to false, EventProperty.ERROR.value to errorMessage))
                }
            }
        } else showErrorMessage(errorMessage)
    }

    /**
     * The isNotEmpty argument is ignored; the field is read again instead. With the age flag set,
     * the button also needs the checkbox ticked, and isSelected mirrors isEnabled.
     */
    override fun onStateChanged(isNotEmpty: Boolean) {
        btn_login.isEnabled = edt_mobile_number.getPhoneNumber().isNotEmpty() && if (AppFlags.HAS_FEATURE_CHECK_AT_LOGIN) cb_age.isChecked else true
        btn_login.isSelected = btn_login.isEnabled
    }

    override fun onStateReset() {}

    /**
     * Passes the title under "27" and the URL under "61" with request code 110, which
     * onActivityResult does not handle.
     */
    fun openMoreWebView(sUrl: String, sTitle: String) {
        startActivityForResult(MoreWebViewAct::class.java, 110, Bundle().apply { putString("27", sTitle); putString("61", sUrl) })
    }

    /**
     * Request code 100 is forwarded to the Truecaller SDK. Code 124 carries the hint-picker choice
     * and is used only when the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> getTrueSdk().onActivityResultObtained(requireActivity(), requestCode, resultCode, data)
            124 -> if (resultCode == Activity.RESULT_OK) {
                // The !! throws if a RESULT_OK result arrives without data.
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (credential != null && credential.id.isNotEmpty()) {
                    // replace removes every "+91" in the id, not just a leading one, so
                    // "+911234567890" becomes "1234567890".
                    val num = if (credential.id.startsWith("+91")) credential.id.replace("+91", "") else credential.id
                    edt_mobile_number.setText(num)
                }
            }
        }
    }

    /**
     * Clears fullscreen mode on the host window as soon as the fragment attaches, so the system
     * bars stay visible during login.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Clears the SDK whenever the screen pauses. getTrueSdk re-initialises it if it is needed
     * again.
     */
    override fun onPause() {
        super.onPause()
        TruecallerSDK.clear()
    }
}
