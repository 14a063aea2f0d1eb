/*
 * Base clickable span that keeps default link painting but sets underlining from its constructor
 * flag.
 */
package app.network3

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class LinkSpan(val underline: Boolean) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }
}
