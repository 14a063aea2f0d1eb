package com.tornera.fantasy.helper.custom

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports its vertical scroll offset to a single listener.
 */
class CustomWebView(
    context: Context, attrs: AttributeSet?
) : WebView(
    // On API 21 and 22 the WebView is created with a context holding a fresh configuration
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
        context.createConfigurationContext(Configuration())
    } else context, attrs
) {
    // Class properties
    private var scrollListener: OnScrollListener? = null

    // Interfaces
    /// Used to get vertical scroll position.
    fun interface OnScrollListener {
        fun onScroll(scrollY: Int)
    }

    companion object {}

    // Overridden methods
    override fun onScrollChanged(l: Int, t: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(l, t, oldX, oldY)
        // t is the new vertical offset in pixels; it is passed on after the base class has handled
        // the change.
        scrollListener?.onScroll(t)
    }

    // Replaces any earlier listener; only one is kept and it is never cleared here.
    fun setScrollListener(webViewScrollListener: OnScrollListener) {
        scrollListener = webViewScrollListener
    }
}
