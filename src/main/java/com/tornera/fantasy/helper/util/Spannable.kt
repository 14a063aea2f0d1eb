/*
 * Turns a list of StyledSpan segments into one SpannableString, marking each segment's range with
 * style, strike, color and click spans. The full text is the given text or, when that is empty,
 * all segment texts joined in list order. Each segment's range is found by searching for its text
 * in the full string, so segments act as search keys rather than fixed offsets.
 */
package com.tornera.fantasy.helper.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt

object Spannable {
    enum class Type {
        BOLD, ITALIC, BOLD_ITALIC, UNDERLINE, STRIKE_THROUGH, NONE
    }

    /**
     * One segment: its text locates the range, type picks the style span, a non-null color adds a
     * foreground color, and a click listener receives the segment text.
     */
    class StyledSpan(
        val text: String,
        var type: Type = Type.NONE,
        @ColorInt var color: Int? = null,
        var clickListener: ((String) -> Unit)? = null
    )

    fun buildStyledText(spanList: List<StyledSpan>, text: String): SpannableString {
        var allSpannableString = text
        /**
         * Example: segments "Hi " and "Bob" with empty text give "Hi Bob", so the "Bob" spans
         * later cover 3 to 6.
         */
        if (allSpannableString.isEmpty()) {
            for (span in spanList) {
                allSpannableString += span.text
            }
        }
        val styledText = SpannableString(allSpannableString)
        for (span in spanList) {
            // Only the first occurrence is styled, so a repeated segment text restyles that same
            // range. A text not present gives -1, and setSpan rejects the negative start.
            val startIndexOfClickText = allSpannableString.indexOf(span.text)
            val endIndexOfClickText = startIndexOfClickText + span.text.length
            // UNDERLINE needs a ClickableSpan because the underline is set in its updateDrawState.
            // That override skips the superclass, so clickable text keeps its normal color and
            // gets no underline unless the type is UNDERLINE.
            if (span.clickListener != null || span.type == Type.UNDERLINE) {
                styledText.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        span.clickListener?.invoke(span.text)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (span.type == Type.UNDERLINE) ds.isUnderlineText = true
                    }
                }, startIndexOfClickText, endIndexOfClickText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            if (span.type == Type.BOLD) {
                styledText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
            if (span.type == Type.ITALIC) {
                styledText.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
            // Two separate StyleSpans over the same range combine into bold italic.
            if (span.type == Type.BOLD_ITALIC) {
                styledText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
                styledText.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
            if (span.type == Type.STRIKE_THROUGH) {
                styledText.setSpan(
                    StrikethroughSpan(),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
            if (span.type == Type.NONE) {
                styledText.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
            // Color is applied regardless of type, on top of any span added above.
            if (span.color != null) {
                styledText.setSpan(
                    ForegroundColorSpan(span.color!!),
                    startIndexOfClickText,
                    endIndexOfClickText,
                    0
                )
            }
        }

        return styledText
    }
}
