/*
 * Extends the platform horizontal scroll view so that each scroll change is passed on as the new
 * horizontal offset to an optional PositionListener, after the superclass has handled it.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.util.AttributeSet
import app.ui2.PositionListener

class HorizontalScrollView(
    context: Context,
    attrs: AttributeSet?
) : android.widget.HorizontalScrollView(context, attrs, 0) {
    // Class properties
    var scrollListener: PositionListener? = null

    // Overridden methods
    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onScrollChanged(l, t, oldL, oldT)
        scrollListener?.onPosition(l)
    }
}
