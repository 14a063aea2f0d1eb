/*
 * Drives the one-time-code entry screen used for login, sign-up and changing an email or mobile
 * number. refreshData reads the arguments, builds the prompt text, wires the listeners and starts
 * a 31-second countdown that keeps the resend link hidden until it ends. LoginPresenter is built
 * with this fragment as its view, and results arrive through the LoginView methods here. A
 * verified code either returns the value to ChangeEmailMobileAct, sends a new user on to SignUp,
 * or saves the token and goes home. Between onStart and onStop an SMS consent receiver is live,
 * and onActivityResult reads the consented SMS to fill in the code.
 */
package app.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.LoginMedium
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.login.response.ResCheckExist
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.login.response.ResSocialLogin
import com.tornera.fantasy.api.model.login.response.ResVerifyEmailNumber
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResSocialVerify
import com.tornera.fantasy.helper.SMSReadBroadCastReceiver
import com.tornera.fantasy.main.dashboard.profile.activity.ChangeEmailMobileAct
import app.actions.ActionCallbacks
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.base.BaseFragment3
import app.login.presenter.LoginPresenter
import app.login.view.LoginView
import app.signup.view.SignUp
import app.util.AppUtils
import app.util.EventTracker
import kotlinx.android.synthetic.main.frag_otp_verify.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.regex.Matcher
import java.util.regex.Pattern

class OtpVerifyFragment : BaseFragment3(), LoginView {

    private val fragmentTag = OtpVerifyFragment::class.java.simpleName
    /**
     * Counts resends during this fragment's life; ResendOtpAction increments it and logs the new
     * value, so the third resend logs 3.
     */
    var resendCount = 0
    /**
     * Set from the arguments; when true, a verified code finishes ChangeEmailMobileAct with the
     * value instead of logging in or signing up.
     */
    @JvmField
    var changeEmailMobileMode = false
    lateinit var loginModel: LoginPresenter
    /**
     * Holds either a phone number or an email. ResendOtpAction picks email login when it contains
     * '@', and the prompt adds the +91 prefix only when isEmailChange is false.
     */
    @JvmField
    var mobileNumber = ""
    @JvmField
    var isEmailChange = false
    /**
     * Shared by SmsRetrieveListener, which launches the consent screen with it, and
     * onActivityResult, which only handles results carrying it.
     */
    val smsRequestCode = 200
    private var smsReceiver: SMSReadBroadCastReceiver? = null
    private val userSession by inject<EventTracker>()
    /**
     * ResendOtpAction requests AuthType.LOGIN when this equals "login" and AuthType.VERIFICATIONS
     * for any other value, including the empty default.
     */
    var sendOtpFrom = ""

    /**
     * Injected with the host activity as its parameter; register in refreshData is paired with
     * unregister in onDestroyView.
     */
    val loginViewModel by inject<ActionCallbacks> { parametersOf(requireActivity()) }

    override fun refreshData() {
        // Focus and open keyboard on OTP field
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        otp_view!!
            .requestFocus()
        imm.showSoftInput(otp_view, 0)

        // The resend link stays hidden until this countdown finishes.
        resendTimer.start()
        loginViewModel.register()
        // ResendOtpAction reads this lateinit presenter, so it must be set before any resend runs;
        // each refreshData builds a new one.
        loginModel = LoginPresenter(this)
        arguments?.let { argument ->
            changeEmailMobileMode = argument.getBoolean("33", false)
            isEmailChange = argument.getBoolean("2", false)
            mobileNumber = argument.getString("34", "")
            sendOtpFrom = argument.getString("73", "")
        }
        if (isEmailChange)
            btn_change_number.text = getString(R.string.change_email)
        else
            btn_change_number.text = getString(R.string.change_mobile_number)


        // Example: 9876543210 is shown as +91 9876543210, while an email is shown unchanged.
        val textMobileNumber = if (isEmailChange) mobileNumber else ("+91 " + mobileNumber)
        val spannableStringBuilder = SpannableStringBuilder()
        val plainClickableSpan = PlainClickableSpan()
        // Both start indexes are 0 on the empty builder, so the colour and clickable spans cover
        // exactly the sent-code sentence appended next.
        val clickStart = spannableStringBuilder.length
        val blackColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black))
        val blackColorStart = spannableStringBuilder.length
            spannableStringBuilder.append(getString(R.string.we_have_sent_otp))
            spannableStringBuilder
            .setSpan(blackColorSpan, blackColorStart, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // PlainClickableSpan draws no link style and does nothing on click.
        spannableStringBuilder
            .setSpan(plainClickableSpan, clickStart, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("\n")

        val placeHolderSpan = PlaceholderSpan()
        val placeHolderSpanStart = spannableStringBuilder.length
        val primaryColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        val primaryColorStart = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.display_mobile_number, textMobileNumber))
            spannableStringBuilder
                .setSpan(primaryColorSpan, primaryColorStart, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder
            .setSpan(placeHolderSpan, placeHolderSpanStart, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val finalText = SpannedString(spannableStringBuilder)
        // LinkMovementMethod is what lets the TextView pass touches on to clickable spans.
        otp_title
            .movementMethod = LinkMovementMethod.getInstance()
        otp_title
            .text = finalText

        otp_view.setOtpCompletionListener(OwnerHolder(this))
        btn_verification_frg_verify.setOnClickListener(OtpVerifyClickListener(this))
        tv_resend_code.setOnClickListener(SubmitClickListener(this))
        btn_change_number.setOnClickListener(BackPressClickListener(this))

        otp_view.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.otp_text_hint))
        val stateListColor = ContextCompat.getColor(requireContext(), R.color.otp_text_hint)
        otp_view.isLongClickable = false


        otp_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an earlier error, and the field is marked selected only at
                // exactly six characters, so five typed digits leave it unselected.
                tv_otp_validation_msg.visibility = View.INVISIBLE
                otp_view.isSelected = s != null && s.length == 6
            }
        })
    }

    /**
     * Counts down 31 seconds in one-second ticks; while it runs, the timer and hint are shown and
     * the resend link is hidden, and onFinish swaps them.
     */
    private val resendTimer = object : CountDownTimer(31000, 1000) {
        override fun onFinish() {
            tv_timer.visibility = View.GONE
            tv_did_not_get_otp.visibility = View.GONE
            tv_resend_code.visibility = View.VISIBLE
        }

        override fun onTick(millisUntilFinished: Long) {
            tv_timer.visibility = View.VISIBLE
            // Whole seconds left, zero-padded: 9,400 ms left shows " 00:09". The 31-second span
            // keeps the minutes at 00.
            tv_timer.text = " 00:" + String.format("%02d", millisUntilFinished / 1000)
            tv_resend_code.visibility = View.GONE
            tv_did_not_get_otp.visibility = View.VISIBLE
            tv_otp_validation_msg.visibility
        }
    }

    override fun showCheckExist(resCheckExist: ResCheckExist) {

    }


    override fun showSocialLogin(resSocialLogin: ResSocialLogin) {
    }

    /**
     * The receiver is registered and SMS user consent started only between onStart and onStop. The
     * permission means only senders holding it can deliver SMS_RETRIEVED. Any failure is
     * swallowed, so the user types the code instead.
     */
    override fun onStart() {
        super.onStart()
        try {
            // A new receiver is made on each start; its listener is set before registration, so
            // the first broadcast already reaches this fragment.
            smsReceiver = SMSReadBroadCastReceiver()
            smsReceiver?.smsListener = SmsRetrieveListener(this)

            val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // Play services sends the broadcast, so from API 33 the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                requireActivity().registerReceiver(smsReceiver, intentFilter,
                        SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            else
                requireActivity().registerReceiver(smsReceiver, intentFilter,
                        SmsRetriever.SEND_PERMISSION, null)
            // Listens for the next SMS holding a code; the receiver above gets its consent intent.
            SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
        } catch (e: Exception) {

        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Unregistering throws if the receiver was never registered, for example after onStart
            // failed; that exception is swallowed.
            requireActivity().unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun getScreenName() = fragmentTag


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops ticks and onFinish from touching the views of the destroyed
        // layout.
        loginViewModel.unregister()
        resendTimer.cancel()
    }

    private fun logOtpVerifiedEvent(alreadyRegistered: Boolean, success: Boolean) {
        // Logs a login event of OTP type with the given success and already-registered flags.
        AppUtils.logEvent(requireContext(), Event.LOGIN_EVENT.value, mapOf(EventProperty.TYPE.value to LoginMedium.OTP.value,
                EventProperty.SUCCESS.value to success,
                EventProperty.ALREADY_REGISTERED.value to alreadyRegistered))
    }

    fun showVerifyResult(code: Int, message: String) {
        // Code 200 hides the error text; any other code shows the message and logs a failed,
        // not-registered OTP login with the message as its error.
        if (code == 200)
            tv_otp_validation_msg.visibility = View.INVISIBLE
        else {
            tv_otp_validation_msg.visibility = View.VISIBLE
            tv_otp_validation_msg.text = message
            AppUtils.logEvent(requireContext(), Event.LOGIN_EVENT.value, mapOf(EventProperty.TYPE.value to LoginMedium.OTP.value,
                    EventProperty.SUCCESS.value to false,
                    EventProperty.ALREADY_REGISTERED.value to false,
                    EventProperty.ERROR.value to message))
        }
    }

    override fun showError(errorMessage: String, code: Int, subCode: Int) {
        // Example: code 400 with "Invalid OTP" shows that text under the field.
        hideProgress()
        showVerifyResult(code, errorMessage)
    }

    override fun showProfile(resProfile: ResProfile) {

    }

    override fun showSocialVerify(resSocialVerify: ResSocialVerify) {
    }

    override fun showVerifyEmailNumber(resVerifyEmailNumber: ResVerifyEmailNumber) {
        hideProgress()
        // Change mode hands the verified value back under the same extra key it was read from and
        // finishes the activity, skipping token handling; the cast requires ChangeEmailMobileAct
        // as host.
        if (changeEmailMobileMode) {
            (activity as ChangeEmailMobileAct).let {
                it.setResult(Activity.RESULT_OK, Intent().putExtra("34", mobileNumber))
                it.finish()
            }
            return
        }
        // No token is treated as a new user: this fragment is popped and SignUp opens with the
        // number, the typed code and all the original arguments.
        if (resVerifyEmailNumber.apiToken.isNullOrBlank()) {
            Log.d("Tag", "mobileNumber= $mobileNumber")
            activity?.onBackPressed()
            logOtpVerifiedEvent(false, true)
            val signUp = SignUp()

            val bundle = bundleOf(
                    "0" to mobileNumber,
                    "83" to otp_view.text.toString())
            // These are copied after the two entries, so an argument with the same key overwrites
            // them.
            arguments?.let { bundle.putAll(it) }
            openFragment(signUp,
                    addToStack = true,
                    replace = true,
                    withAnimation = true,
                    bundle = bundle)

        } else {
            // With a token the user is logged as already registered, the token is saved and home
            // opens; a null user logs an empty id.
            logOtpVerifiedEvent(true, true)
            networkHelper.saveAuthToken(resVerifyEmailNumber.apiToken!!)
            userSession.logLogin(resVerifyEmailNumber.user?.id ?: "")
            finishToHome()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            // Declined consent or missing data leaves the field untouched.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                message?.let {
                    // Takes the first run of six digits in the message, so "Your code is 482913"
                    // fills 482913; with no match the field keeps what was typed.
                    val pattern: Pattern = Pattern.compile("(|^)\\d{6}")
                    val matcher: Matcher = pattern.matcher(it)
                    if (matcher.find()) {
                        otp_view?.setText(matcher.group(0))
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.frag_otp_verify


    override fun showSendOtpSuccess(resSendOtpSuccess: ResSendOtpSuccess) {
        hideProgress()
        // Restart resend timer
        resendTimer.cancel()
        resendTimer.start()
        tv_otp_validation_msg.visibility = View.INVISIBLE
        showSuccessMessage(getString(R.string.otp_sent_mobile_success))
    }

}
