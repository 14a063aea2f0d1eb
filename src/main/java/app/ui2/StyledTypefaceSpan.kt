package app.ui2

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldTf = paint.typeface
        val oldStyle = oldTf?.style ?: 0

        // styles the old typeface had that the new one lacks are faked
        val fake = oldStyle and tf.getStyle().inv()
        if ((fake and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true // add a fake bold styling
        }
        if ((fake and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f // add a fake skewing
        }

        paint.setTypeface(tf)
    }

    companion object
}
