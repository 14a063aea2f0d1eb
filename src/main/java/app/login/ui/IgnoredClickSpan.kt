/*
 * A ClickableSpan whose click does nothing and which keeps the text paint unchanged, so no link
 * styling appears.
 */
package app.login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class IgnoredClickSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {}
    override fun onClick(widget: View) {}
}
