/*
 * Stops page swiping until enableSwipe is true: while it is false both touch overrides return
 * false, so the pager neither intercepts nor handles touches and pages change only from code.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var enableSwipe: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (enableSwipe) {
            super.onInterceptTouchEvent(event)
        } else
            false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (enableSwipe) {
            super.onTouchEvent(event)
        } else
            false
    }
}
