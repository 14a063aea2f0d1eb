/*
 * A ClickableSpan with an empty click handler and an empty draw-state update, so the text keeps
 * plain styling.
 */
package app.login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PlaceholderSpan : ClickableSpan() {
    override fun onClick(widget: View) {}
    override fun updateDrawState(ds: TextPaint) {}
}
