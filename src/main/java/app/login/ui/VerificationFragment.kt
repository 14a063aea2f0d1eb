/*
 * Screen that sends a one-time code by SMS or email to change a mobile number or email.
 * refreshData reads the arguments to choose a mode, fills the field and wires the listeners.
 * updateVerificationMode shows only the selected field, and onStateChanged enables sending only
 * while that field has text. The click listeners read the public flags.
 */
package app.login.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.actions.ActionCallbacks
import app.base.BaseFragment3
import app.network3.hideKeyboard
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.helper.custom.CustomEntryToolbar
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class VerificationFragment : BaseFragment3(), EditTextLayout.StateChangedListener {
    /**
     * Set in refreshData: true when the "32" argument is present. SendOtpClickListener uses it to
     * choose the email or mobile send call.
     */
    var isChangingEmail = false
    @JvmField
    var isEmailSelected = false
    private val logTag = javaClass.simpleName

    /**
     * Created on first use with the host activity as its parameter. The NONE mode means it is not
     * guarded for access from several threads.
     */
    val authService by lazy(LazyThreadSafetyMode.NONE) {
        get<ActionCallbacks> { parametersOf(requireActivity()) }
    }

    override fun clearViewCache() {

    }

    override fun getLayoutId(): Int = R.layout.frag_verification

    override fun getScreenName(): String = logTag

    /**
     * Runs the whole setup, so the view must already exist, because every requireView call throws
     * otherwise.
     */
    override fun refreshData() {
        authService.register()

        // "33" hides the sub-header, "32" holds the email to change, "0" the mobile number
        arguments?.let { args ->
            if (args.getBoolean("33", false)) {
                requireView().findViewById<LinearLayout>(R.id.sub_header).visibility = View.GONE
            }
            val newEmail = args.getString("32")
            newEmail?.let {
                this.isChangingEmail = true
                this.requireView().findViewById<CustomEntryToolbar>(R.id.header)
                    .title = this.getString(R.string.email)
                this.requireView().findViewById<TextView>(R.id.tv_via_info_message)
                    .setText(this.getString(R.string.email_change_description))
                this.requireView().findViewById<EditTextLayout>(R.id.edt_email).edittext = newEmail
                this.isEmailSelected = true
            } ?: let {
                this.isChangingEmail = false
                this.requireView().findViewById<CustomEntryToolbar>(R.id.header)
                    .title = this.getString(R.string.mobile)
                this.requireView().findViewById<TextView>(R.id.tv_via_info_message)
                    .setText(this.getString(R.string.mobile_change_description))
                this.isEmailSelected = false
                // The stored number gets a "+91" prefix, for example "9876543210" becomes
                // "+919876543210".
                args.getString("0")?.let {
                    this.requireView().findViewById<EditTextLayout>(R.id.edt_mobile)
                        .setText("+91${it}")
                }
            }
        }
        this.requireView().findViewById<TextView>(R.id.tv_via_sms).setOnClickListener(FlagFalseClickListener(this))
        this.requireView().findViewById<TextView>(R.id.tv_via_email).setOnClickListener(FlagTrueClickListener(this))
        this.requireView().findViewById<TextView>(R.id.btn_send_otp).setOnClickListener(SendOtpClickListener(this))
        this.requireView().findViewById<EditTextLayout>(R.id.edt_email).onStateChangedListener = this
        this.requireView().findViewById<EditTextLayout>(R.id.edt_mobile).onStateChangedListener = this
        this.requireView().findViewById<TextView>(R.id.tv_via_info_message).visibility = View.VISIBLE
        // The order matters: field visibility follows the flags set above, and the button state is
        // then recomputed from the filled field.
        updateVerificationMode()
        onStateChanged(false)
    }

    fun updateVerificationMode() {
        this.activity?.let {
            it.hideKeyboard()
        }
        // The argument is ignored by onStateChanged, so this only refreshes the button before the
        // visibility changes.
        onStateChanged(true)
        this.requireView().findViewById<TextView>(R.id.tv_via_sms).isSelected = !isEmailSelected
        this.requireView().findViewById<TextView>(R.id.tv_via_email).isSelected = isEmailSelected
        this.requireView().findViewById<EditTextLayout>(R.id.edt_email).visibility = if (isEmailSelected) View.VISIBLE else View.GONE
        this.requireView().findViewById<EditTextLayout>(R.id.edt_mobile).visibility = if (isEmailSelected) View.GONE else View.VISIBLE
    }

    /**
     * The button is enabled only when the visible field has text. For example, with email
     * selected, an empty email field disables the button even if the mobile field is filled.
     */
    override fun onStateChanged(onBackPressCalled: Boolean) {
        this.requireView().findViewById<TextView>(R.id.btn_send_otp).isEnabled =
            isEmailSelected && this.requireView().findViewById<EditTextLayout>(R.id.edt_email).hasText()
                    || !isEmailSelected && this.requireView().findViewById<EditTextLayout>(R.id.edt_mobile).hasText()
    }

    override fun onStateReset() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with register in refreshData. If refreshData never ran, reading authService
        // here creates it just to unregister it.
        authService.unregister()
    }
}
