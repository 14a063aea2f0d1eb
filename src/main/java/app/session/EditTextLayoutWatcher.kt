/*
 * Validates a custom text field as the user types and drives its right-side status icon, its error
 * state and its keyboard type. On each edit, onTextChanged clears the hint and the error, shows or
 * hides the icon and, for isSecure fields, switches the keyboard. afterTextChanged then picks one
 * validator from the layout's type flags, passes the result to setSuccessIcon and resets
 * onStateChangedListener. All state lives on the EditTextLayout; the watcher keeps none of its
 * own.
 */
package app.session

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout
import java.util.regex.Pattern

class EditTextLayoutWatcher(private val layout: EditTextLayout) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (layout.isMobile && editable.toString().startsWith("+91").not()) {
            layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text)
                .setSelection(
                    layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).getText()!!.length
                )
        }

        // -1 means there is no custom right drawable; a field that has one skips all validation
        // below, so its icon is left untouched.
        if (layout.rightDrawableRes == -1) {
            if (editable.trim().isNotEmpty()) {
                if (layout.isVisible) {
                    // The type flags are tested in this order and only the first true one applies,
                    // so a layout marked both isMobile and isPincode validates as a mobile field.
                    if (layout.isEmail) {
                        var isValidEmail =
                            AppUtils.isValidEmail(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                        // An invalid email hides the status icon instead of showing a failure, so
                        // nothing appears until the address becomes valid.
                        if (isValidEmail) {
                            isValidEmail =
                                AppUtils.isValidEmail(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                            layout.setSuccessIcon(isValidEmail)
                        } else {
                            layout.findViewById<AppCompatImageView>(R.id.iv_right_status)
                                .setVisibility(View.GONE)
                        }
                    } else if (layout.isMobile) {
                        // Text that is exactly the +91 prefix is treated like empty input and
                        // hides the icon.
                        if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString() == "+91") {
                            layout.findViewById<AppCompatImageView>(R.id.iv_right_status)
                                .setVisibility(View.GONE)
                        } else {
                            layout.setSuccessIcon(AppUtils.isValidMobile(layout.getPhoneNumber()))
                        }
                    } else if (layout.isPincode) {
                        val isValidPincode =
                            AppUtils.isValidPincode(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                        layout.setSuccessIcon(isValidPincode)
                    } else if (layout.isUserName) {
                        // Usernames are checked only from four characters on; shorter text hides
                        // the icon rather than marking the name invalid.
                        if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text?.length!! >= 4) {
                            val isValidName =
                                AppUtils.isValidUserName(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                            layout.setSuccessIcon(isValidName)
                        } else {
                            layout.findViewById<AppCompatImageView>(R.id.iv_right_status)
                                .setVisibility(View.GONE)
                        }
                    } else if (layout.isFullName) {
                        val isValidName =
                            AppUtils.isValidFullName(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                        layout.setSuccessIcon(isValidName)
                    } else if (layout.isOtp) {
                        val isValidOtp =
                            AppUtils.isValidOtp(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                        layout.setSuccessIcon(isValidOtp)
                    } else if (layout.isSecure) {
                        // Case-insensitive match of five letters, four digits and one letter:
                        // abcde1234f passes and ABCD12345F fails.
                        val isValidPan =
                            Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}", Pattern.CASE_INSENSITIVE)
                                .matcher(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                                .matches()
                        layout.setSuccessIcon(isValidPan)
                    } else if (layout.isHidden) {
                        // Exactly twelve digits with the first from 2 to 9: 234512345678 passes,
                        // while 123456789012 fails on its first digit.
                        val isValidAdhar = Pattern.compile("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$", Pattern.CASE_INSENSITIVE)
                            .matcher(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString())
                            .matches()
                        layout.setSuccessIcon(isValidAdhar)
                    } else if (layout.isReferral) {
                        val code = layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString()
                        // A referral code must both have a valid form and be allowed.
                        val isValidReferral = AppUtils.isValidReferralCode(code) && AppUtils.isAllowedReferralCode(code)
                        layout.setSuccessIcon(isValidReferral)
                    }
                }
            }
        }

        // The listener is reset on every edit, even when no validation ran above.
        layout.onStateChangedListener?.onStateReset()
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        layout.hintText = ""
        layout.findViewById<TextInputLayout>(R.id.custom_text_input_lt).isErrorEnabled = true

        if (layout.onStateChangedListener != null) {
            layout.onStateChangedListener!!.onStateChanged(layout.hintText!!.isEmpty())
        }

        if (charSequence.isNotEmpty()) {
            // Username and referral fields keep their current icon and error state here; for them
            // the icon is decided only in afterTextChanged.
            if (layout.isUserName.not() && layout.isReferral.not()) {
                layout.findViewById<AppCompatImageView>(R.id.iv_right_status).setVisibility(View.VISIBLE)
                layout.findViewById<TextInputLayout>(R.id.custom_text_input_lt).isErrorEnabled = false
                layout.findViewById<TextInputLayout>(R.id.custom_text_input_lt).error = ""
            }
        } else {
            // Empty text always hides the icon, whatever the field type.
            layout.findViewById<AppCompatImageView>(R.id.iv_right_status).setVisibility(View.GONE)
        }

        if (layout.errorEnable) {
            layout.errorMsg = ""
        }

        if (layout.isSecure) {
            val length = layout.getPhoneNumber().length
            // Lengths 5 to 8 from getPhoneNumber() select a numeric keyboard, matching the
            // positions where the letters-digits-letter pattern in afterTextChanged expects the
            // next character to be a digit. Any other length gets an upper-case text keyboard
            // without suggestions.
            if (length <= 8 && length >= 5) {
                if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).inputType != InputType.TYPE_CLASS_NUMBER) {
                    layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).inputType =
                        InputType.TYPE_CLASS_NUMBER
                }
            } else {
                // inputType is reassigned only when it differs, so later edits within the same
                // length range leave the keyboard as it is.
                if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).inputType != InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
                    layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
            }
        }
    }
}
