package app.login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span whose click does nothing, used for the first line of the OTP title.
 */
internal class PlainClickableSpan : ClickableSpan() {
    override fun onClick(view: View) {
    }

    // Leaves the text without link colour or underline
    override fun updateDrawState(textPaint: TextPaint) {
    }
}
