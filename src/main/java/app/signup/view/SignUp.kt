/*
 * Sign-up screen for a user who reached it with a mobile number, social sign-in data or an OTP
 * passed in its arguments bundle. refreshData creates the response handler, builds the clickable
 * terms and privacy text, prefills the name and referral fields, and attaches listeners. Every
 * field and checkbox change runs onStateChanged, which enables the submit button. Of the two
 * SignUpView callbacks, showError logs a failed sign-up, and onRegisterSuccess stores the name,
 * user id and auth token through networkHelper before going home.
 */
package app.signup.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.api.model.sign_up.request.ReqUserSignUpModel
import com.tornera.fantasy.api.model.sign_up.response.ResRegisterUser
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct
import app.base.BaseActivity
import app.base.BaseFragment3
import app.base.startActivityForResult
import app.signup.presenter.SignUpResponseHandler
import app.signup.view2.SignUpView
import app.util.AppUtils
import app.util.EventTracker
import kotlinx.android.synthetic.main.frag_sign_up.*
import org.koin.android.ext.android.inject
import java.util.Locale

class SignUp : BaseFragment3(), EditTextLayout.StateChangedListener, SignUpView {

    /**
     * Assigned only in refreshData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var responseHandler: SignUpResponseHandler
    /**
     * onRegisterSuccess saves this model's name, using an empty string when the name is null.
     */
    var signUpRequest = ReqUserSignUpModel()
    private val screenName: String = SignUp::class.java.simpleName

    private val tracker: EventTracker by inject()

    companion object {
        private const val ZERO = 0

        // The title and url go under bundle keys "27" and "61" with request code 110.
        // onActivityResult reacts only to 116, so results for 110 are ignored there.
        fun openWebPage(fragSignUp: SignUp, url: String, title: String) {
            val bundle = Bundle()
            bundle.putString("27", title)
            bundle.putString("61", url)
            fragSignUp.startActivityForResult(MoreWebViewAct::class.java, 110, bundle)
        }
    }

    /**
     * Read once, on first access; an absent key or null arguments gives an empty string.
     */
    val mobileNumber: String by lazy {
        arguments?.getString("0", "") ?: ""
    }

    val payload: String by lazy {
        arguments?.getString("80", "") ?: ""
    }

    val signature: String by lazy {
        arguments?.getString("81", "") ?: ""
    }

    val socialType: String by lazy {
        arguments?.getString("82", "") ?: ""
    }

    /**
     * Unlike the other arguments this stays null when absent, and the null is passed straight to
     * setText.
     */
    private val prefilledReferralCode: String? by lazy {
        arguments?.getString("77")
    }

    private val prefilledName: String by lazy {
        arguments?.getString("79", "") ?: ""
    }

    val otp: String by lazy {
        arguments?.getString("83", "") ?: ""
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_sign_up
    }

    override fun refreshData() {
        // A new handler is created on every refresh and replaces the previous one.
        responseHandler = SignUpResponseHandler(this)
        ck_bx_terms_condition.visibility = View.VISIBLE
////////////FORMATING LINK TEXT FOR CLICKABLE.
        val openSansBoldFont = Spannable.Type.BOLD
        val noneSpan = Spannable.Type.NONE
        val underlineSpan = Spannable.Type.UNDERLINE
        val textColor = ContextCompat.getColor(requireContext(), R.color.text_swatch_4)
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.blue_swatch_5)
        // The segments are joined in list order; each carries a trailing or surrounding space, so
        // the parts read as one sentence.
        val tcString = AppUtils.buildSpannable(
                listOf(
                        Spannable.StyledSpan(getString(R.string.terms_condition_message_part1) + " ", noneSpan, textColor),
                        Spannable.StyledSpan(getString(R.string.terms_condition_message_part2) + " ", openSansBoldFont, highlightColor),
                        Spannable.StyledSpan(getString(R.string.terms_condition_message_part3) + " ", noneSpan, textColor),
                        Spannable.StyledSpan(getString(R.string.terms_condition), underlineSpan, highlightColor) {
                            // The argument the click lambda receives is passed as the web page
                            // title, and the click is logged with the sign-up screen as its
                            // source.
                            openWebPage(this, "https://app.example/termsandconditions", it)
                            AppUtils.trackEvent(requireContext(), Event.TERMS_CLICK_EVENT.value, mapOf(EventProperty.SOURCE.value to Screen.SIGN_UP.value))
                        },
                        Spannable.StyledSpan(" " + getString(R.string.and) + " ", noneSpan, textColor),
                        Spannable.StyledSpan(getString(R.string.privacy_policy) + " ", underlineSpan, highlightColor) {
                            openWebPage(this, "https://app.example/privacypolicy", it)
                            AppUtils.trackEvent(requireContext(), Event.PRIVACY_CLICK_EVENT.value, mapOf(EventProperty.SOURCE.value to Screen.SIGN_UP.value))
                        }
                ))

////////ENDS HERE
        ck_bx_terms_condition.text = tcString.trim().toSpannable()
        // Without LinkMovementMethod the click handlers on the underlined spans would not receive
        // taps.
        ck_bx_terms_condition?.movementMethod = LinkMovementMethod.getInstance()
        // Each of these three fields reports validity changes here, so onStateChanged runs
        // whenever any of them changes.
        edt_sign_up_name.onStateChangedListener = this
        edt_sign_up_email.onStateChangedListener = this
        edt_sign_up_referral_code.onStateChangedListener = this
        btn_sign_up_.setOnClickListener(SignUpClickListener(this))
        edt_sign_up_name.editText.setOnEditorActionListener(EmailEditorActionListener(this))

        // Prefilling happens after the listeners are attached.
        edt_sign_up_referral_code.setText(prefilledReferralCode)
        edt_sign_up_name.setText(prefilledName)

        ck_bx_terms_condition.setOnCheckedChangeListener(TermsCheckListener(this))
        ck_bx_above_18_yrs.setOnCheckedChangeListener(AgeCheckListener(this))
    }

    /**
     * Progress is hidden before the event is logged. Email and referral are logged only as present
     * or absent, never as their values.
     */
    override fun showError(errorMessage: String, errorCode: Int, errorType: Int) {
        hideProgress()
        AppUtils.trackEvent(requireContext(), Event.SIGNUP_EVENT.value,
                mapOf(EventProperty.USERNAME.value to edt_sign_up_name.getPhoneNumber(),
                        EventProperty.EMAIL.value to edt_sign_up_email.getPhoneNumber().isNotEmpty(),
                        EventProperty.HAS_REFERRAL.value to edt_sign_up_referral_code.getPhoneNumber().isNotEmpty(),
                        EventProperty.SUCCESS.value to false,
                        EventProperty.ERROR.value to errorMessage))
        showErrorMessage(errorMessage)
    }

    override fun onRegisterSuccess(resRegisterUser: ResRegisterUser) {
        AppUtils.trackEvent(requireContext(), Event.SIGNUP_EVENT.value,
                mapOf(EventProperty.USERNAME.value to edt_sign_up_name.getPhoneNumber(),
                        EventProperty.EMAIL.value to edt_sign_up_email.getPhoneNumber().isNotEmpty(),
                        EventProperty.HAS_REFERRAL.value to edt_sign_up_referral_code.getPhoneNumber().isNotEmpty(),
                        EventProperty.SUCCESS.value to true))
        hideProgress()
        val helper = networkHelper
        // The name is stored under key "4" and applied before the user id and token are handled.
        helper.editor.putString("4", signUpRequest.name ?: "")
        helper.editor.apply()
        val userId = resRegisterUser.data?.userId
        // The user id is stored under "5", and the login logged, only when the response carries a
        // user id.
        userId?.let {
            val userHelper = networkHelper
            userHelper.editor.putString("5", userId)
            userHelper.editor.apply()
            tracker.logLogin(userId)
        }
        val okHero = resRegisterUser.apiToken
        // A missing token is saved as an empty string rather than skipped.
        networkHelper.saveAuthToken(okHero ?: "")
        tracker.logRegistration()
        finishToHome()
    }

    override fun onStateChanged(isValid: Boolean) {
        // isAdded keeps this from touching views after the fragment is detached.
        if (isAdded) {
            btn_sign_up_?.run {
                // The button is enabled when the trimmed name is non-empty, the untrimmed name is
                // longer than three characters, and both boxes are checked. For example, "Ann" has
                // length 3 and fails, while "Anna" passes. The isValid argument is not consulted.
                isEnabled = edt_sign_up_name.getPhoneNumber().trim().isNotEmpty() && edt_sign_up_name.getPhoneNumber().toString().length > 3 && ck_bx_terms_condition.isChecked && ck_bx_above_18_yrs.isChecked
            }
        }
    }

    override fun onStateReset() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from the language picker (request 116) is applied only when the result is
        // RESULT_OK and the host is a BaseActivity. A missing "74" extra yields Locale("").
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            (activity as? BaseActivity)?.let {
                val selectedLang = data?.getStringExtra("74") ?: ""
                it.changeLanguage(Locale(selectedLang))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The window flags change in onAttach, so they are set before this fragment's view is
        // created.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

}
