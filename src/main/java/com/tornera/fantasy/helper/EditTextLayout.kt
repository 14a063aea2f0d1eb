/*
 * Compound text field that inflates a Material text input layout holding an edit text, a click
 * overlay and a right-side status icon, and configures them from XML attributes. The constructor
 * reads the flags once and picks a single input type from the first matching flag. Later flags are
 * then layered on top; because each setFilters call replaces the whole filter array, the last
 * filter step that applies wins. After construction, callers drive the view through validate,
 * which checks the text by the same flag priority and shows an error, and through the setters for
 * clickability, icons and text.
 */
package com.tornera.fantasy.helper

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tornera.fantasy.R

import app.base.BaseActivity
import app.session.AlphanumericInputFilter
import app.session.AlphanumericTextFilter
import app.session.EditTextLayoutWatcher
import app.session.PhoneFocusListener
import app.util.AppUtils

class EditTextLayout : FrameLayout {


    /**
     * Callback pair stored in onStateChangedListener; this class stores the listener but does not
     * call either method itself.
     */
    interface StateChangedListener {
        fun onStateChanged(hasFocus: Boolean)
        fun onStateReset()
    }


    /**
     * Wrapping Material layout; it owns the hint, the error text and the error-enabled state, as
     * opposed to the inner editText.
     */
    private lateinit var errorLayout: TextInputLayout

    /**
     * Readable from outside, but only this class assigns it, in the constructor after inflation;
     * reading it before then throws because it is lateinit.
     */
    lateinit var editText: TextInputEditText
        private set


    /**
     * Overlay found in the inflated layout; setClickable shows it and makes it clickable while the
     * field itself stops taking focus.
     */
    private var clickableView: View? = null
    private lateinit var rightStatusIcon: AppCompatImageView



    /**
     * The setter pushes the value into the widget and caches it. The cache is not updated when the
     * user types, so the getter returns the last assigned string, not the current text.
     */
    var edittext: String = ""
        set(value) {
            editText.setText(value)
            field = value
        }



    var hintText = ""


    /**
     * Mirrors into errorLayout.isErrorEnabled; validate and setSuccessIcon change that state
     * directly without updating this field.
     */
    var errorEnable = false
        set(value) {
            errorLayout.isErrorEnabled = value
            field = value
        }

    var errorMsg: String
        get() = errorLayout.error.toString()
        set(value) {
            errorLayout.error = value
        }

    var setHint: String
        get() = editText.hint.toString()
        set(value) {
            errorLayout.hint = value
        }


    private var clickable = false


    /**
     * Drawable resource for the right icon, -1 when the attribute is absent, which tells the
     * constructor to leave the icon untouched.
     */
    var rightDrawableRes = -1

    private var mIsMobile = false
    val isMobile: Boolean
        get() = mIsMobile
    var isEmail = false
    var isNumeric = false
    private var enabled = false
    var isPassword = false
    var isPincode = false
    var isRequired = false
    var isVisible = false
    var isUserName = false
    var isFullName = false
    var isSecure = false
    var isHidden = false
    var isOtp = false
    var isDate = false
    private var maxLength: Int? = null
    var isReferral = false
    private var mIsAlphaSpace = false
    private var mIsUppercase = false
    private var mIsNoSpaces = false
    var onStateChangedListener: StateChangedListener? = null


    /**
     * Reads each flag by styleable index before inflating, because the children looked up by id
     * below exist only after inflate attaches the row layout to this view. Several reads at
     * indexes that are not stored have no effect.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout, 0, 0)

        val hint = styledAttributes.getString(1)
        styledAttributes.getString(2)
        clickable = styledAttributes.getBoolean(6, false)
        isNumeric = styledAttributes.getBoolean(15, false)
        isEmail = styledAttributes.getBoolean(7, false)
        enabled = styledAttributes.getBoolean(9, true)
        isPassword = styledAttributes.getBoolean(14, false)
        styledAttributes.getBoolean(8, false)
        isPincode = styledAttributes.getBoolean(20, false)
        styledAttributes.getBoolean(24, false)
        styledAttributes.getBoolean(12, false)
        styledAttributes.getBoolean(10, false)
        isRequired = styledAttributes.getBoolean(16, false)
        isSecure = styledAttributes.getBoolean(18, false)
        isHidden = styledAttributes.getBoolean(4, false)
        isDate = styledAttributes.getBoolean(5, false)
        isOtp = styledAttributes.getBoolean(17, false)
        isUserName = styledAttributes.getBoolean(23, false)
        isReferral = styledAttributes.getBoolean(21, false)
        isFullName = styledAttributes.getBoolean(11, false)
        isVisible = styledAttributes.getBoolean(22, true)
        mIsAlphaSpace = styledAttributes.getBoolean(0, false)
        mIsUppercase = styledAttributes.getBoolean(28, false)
        mIsMobile = styledAttributes.getBoolean(19, false)
        rightDrawableRes = styledAttributes.getResourceId(29, -1)
        maxLength = styledAttributes.getInt(27, -1)
        mIsNoSpaces = styledAttributes.getBoolean(13, false)

        styledAttributes.recycle()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.row_custom_edittext_layout, this, true)
        errorLayout = findViewById<TextInputLayout>(R.id.custom_text_input_lt)

        errorLayout?.hint = hint
        editText = findViewById(R.id.custom_text_edit_text)
        clickableView = findViewById(R.id.clickableView)
        rightStatusIcon = findViewById(R.id.iv_right_status)
        // Starts at the number class, so a mobile field, whose branch leaves it alone, gets a
        // numeric keyboard. Only the first matching flag sets the type: email outranks mobile,
        // mobile outranks numeric, OTP and pincode, and so on down the chain. A field with no
        // flags gets TYPE_TEXT_FLAG_CAP_WORDS.
        var inputType = InputType.TYPE_CLASS_NUMBER
        if (isEmail) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else if (mIsMobile) {
            // mobile numbers keep the plain number class
        } else if (isNumeric || isOtp || isPincode) {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        } else if (isUserName) {
            inputType = InputType.TYPE_CLASS_TEXT
        } else if (isFullName) {
            inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        } else if (isSecure) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        } else if (isPassword) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else if (isDate || isReferral || mIsNoSpaces)
            inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        else
            inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        editText.setInputType(inputType)



        // OR-ing keeps the class chosen above and only adds the caps flag.
        if (isDate) {
            editText.inputType = editText.inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }





        // Example: an OTP field with no max-length attribute keeps this six-character limit. A
        // positive maxLength such as 8 replaces it at the filter step further down, because
        // setFilters swaps the whole array.
        if (isOtp)
            setMaxLength(6)

        if (mIsNoSpaces) {
            editText.inputType = editText.inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            // This filter array is replaced if the uppercase, mobile or positive max-length steps
            // below also apply.
            editText.setFilters(arrayOf<InputFilter>(AlphanumericInputFilter.instance))
        }
        // Enabled defaults to true, so only an explicit false is applied here; setEditTextEnabled
        // can change it later.
        if (enabled == false) {


            editText.setEnabled(enabled)
            editText.setFocusable(enabled)


        }


        if (mIsAlphaSpace) {
            // Accepts only ASCII letters and space; setRawInputType then changes the keyboard
            // variation without replacing this key listener.
            editText.keyListener = DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ")
            editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        }
        if (mIsUppercase) {
            // Plain assignment discards the type chosen above. Assigning inputType also installs a
            // new key listener, so when both this flag and the alpha-space flag are on, the
            // letters-only listener is replaced.
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            editText.filters = arrayOf<InputFilter>(AlphanumericTextFilter.instance)
        }
        // Goes through the overridden setClickable, so the overlay and focusability follow the
        // attribute.
        isClickable = clickable

        if (mIsMobile)
            // Mobile numbers are capped at 10 characters, replacing any earlier filter. Otherwise
            // maxLength, which is -1 when the attribute is absent, applies only when it is
            // positive.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        else maxLength?.let { if (maxLength!! > 0) editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength!!))) }
        // The phone focus listener and the text watcher both receive this compound view rather
        // than the inner edit text.
        if (mIsMobile) {
            editText.onFocusChangeListener =
                PhoneFocusListener(this@EditTextLayout)
        }
        editText.addTextChangedListener(EditTextLayoutWatcher(this@EditTextLayout))
        if (rightDrawableRes != -1)
            setRightDrawable(rightDrawableRes)
    }


       /**
        * Checks the text against the first matching flag, in the same order as the input-type
        * choice, and returns false on the first failure after focusing the field. Email, mobile,
        * user name, full name and OTP errors appear inline on errorLayout. Pincode and referral
        * errors go through classInstance.showErrorMessage and leave errorLayout unchanged. A field
        * with no matching flag passes.
        */
       fun validate(classInstance: BaseActivity): Boolean {
        // an empty field with this flag set is accepted without further checks
        if (isRequired && !hasText()) {
            return true
        }
        if (isEmail) {
            if (!AppUtils.isValidEmail(editText.text.toString())) {
                editText.requestFocus()
                errorLayout.isErrorEnabled = true
                errorLayout.error = context.getString(R.string.invalid_email_message)
                return false
            }
        } else if (mIsMobile) {
            if (!AppUtils.isValidMobile(this.getPhoneNumber())) {
                editText.requestFocus()
                errorLayout.isErrorEnabled = true
                errorLayout.error = context.getString(R.string.invalid_mobile_message)
                return false
            }
        } else if (isUserName) {
            if (!AppUtils.isValidUserName(editText.text.toString())) {
                editText.requestFocus()
                errorLayout.isErrorEnabled = true
                errorLayout.error = context.getString(R.string.invalid_user_name)
                return false
            }
        } else if (isFullName) {
            if (!AppUtils.isValidFullName(editText.text.toString())) {
                editText.requestFocus()
                errorLayout.isErrorEnabled = true
                errorLayout.error = context.getString(R.string.invalid_full_name)
                return false
            }
        } else if (isOtp) {
            if (!AppUtils.isValidOtp(editText.text.toString())) {
                editText.requestFocus()
                errorLayout.isErrorEnabled = true
                errorLayout.error = context.getString(R.string.invalid_otp)
                return false
            }
        } else if (isPincode) {
            val isFetValid = AppUtils.isValidPincode(editText.text.toString())

            if (!isFetValid) {
                editText.requestFocus()

                classInstance.showErrorMessage(context.getString(R.string.invalid_pincode_message))
                return false
            }
        } else if (isReferral) {
            // Referral text passes two checks in turn: the digit check first, and the full
            // referral check only after the digit check succeeds.
            val isFetValid = AppUtils.hasValidReferralDigits(editText.text.toString())


            if (!isFetValid) {
                editText.requestFocus()
                classInstance.showErrorMessage(context.getString(R.string.invalid_digit_referral))
                return false
            }


            if (isFetValid) {
                val isValid = AppUtils.isValidReferral(editText.text.toString())
                if (!isValid) {
                    editText.requestFocus()
                    classInstance.showErrorMessage(context.getString(R.string.invalid_referral))
                    return false
                }
            }
        }
        return true
    }

      /** The child view with this id, as the Java listeners look it up. */
      fun findCachedView(id: Int): View? = findViewById(id)

      /**
       * Counts raw characters, so a field holding only spaces counts as having text.
       */
      fun hasText(): Boolean {
        return this.editText.text!!.length > 0
    }

      /**
       * JvmOverloads lets Java callers omit the prefix. Example: a mobile field holding "
       * +911234567890 " is trimmed and yields "1234567890". Text without the prefix, or text in
       * any non-mobile field, comes back trimmed but otherwise unchanged.
       */
      @JvmOverloads
      fun getPhoneNumber(prefix: String = "+91"): String {
        val number: String = editText.text.toString().trim()
        if (mIsMobile) {
            return number.removePrefix(prefix)
        }
        return number
    }


    /**
     * While clickable, the overlay is shown and takes clicks, and the edit text cannot take focus;
     * turning it off reverses all three. This relies on clickableView having been found during
     * construction.
     */
    override fun setClickable(clickable: Boolean) {

        this.clickable = clickable
        // an overlay view takes the clicks while the field is clickable
        clickableView!!.setClickable(this.clickable)
        clickableView!!.isVisible = this.clickable
        editText.setFocusable(!this.clickable)

    }

    /**
     * Sets enabled and focusable together; unlike setClickable, it leaves the overlay alone.
     */
    fun setEditTextEnabled(enabled: Boolean) {
        this.enabled = enabled
        editText.setEnabled(this.enabled)
        editText.setFocusable(this.enabled)
    }

    fun setImeOption(option: Int) {
        editText.setImeOptions(option)
    }

    /**
     * Replaces every filter, including the alphanumeric ones set by the constructor, with a single
     * length limit.
     */
    fun setMaxLength(length: Int) {
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(length)))
    }

    /**
     * Once the overlay exists, click handlers go to it, and it receives touches only while
     * setClickable(true) has made it visible. Before inflation, handlers attach to this view
     * itself.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        if (clickableView != null) {
            clickableView?.setOnClickListener(onClickListener)
        } else {
            super.setOnClickListener(onClickListener)
        }
    }

    /**
     * Resource id 0 clears and hides the icon; any other id is loaded and shown. The constructor
     * calls this only for ids other than -1.
     */
    fun setRightDrawable(rightDrawable: Int) {
        if (rightDrawable == 0) {
            rightStatusIcon.setImageDrawable(null)
            rightStatusIcon.isVisible = false
        } else {
            rightStatusIcon.setImageResource(rightDrawable)
            rightStatusIcon.isVisible = true
        }
    }

     fun setStateChangedListener(listener: StateChangedListener) {
        onStateChangedListener = listener
    }

     /**
      * Success shows the success drawable and turns the error area off. Failure hides the icon and
      * turns the error area back on without setting any message.
      */
     fun setSuccessIcon(isSuccess: Boolean) {
        if (isSuccess) {
            rightStatusIcon.isVisible = true
            errorLayout.isErrorEnabled = false
            rightStatusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_success
                )
            )
        } else {
            rightStatusIcon.isVisible = false
            errorLayout.isErrorEnabled = true
        }
    }

      /**
       * Null leaves the current text as it is; unlike the edittext property, this does not update
       * the cached string.
       */
      fun setText(s: String?) {
        if (s != null) {
            this.editText.setText(s)
        }
    }
}
