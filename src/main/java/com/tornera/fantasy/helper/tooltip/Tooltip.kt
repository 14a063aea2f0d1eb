/*
 * Builder gathers text, style, width limit, animation, vertical offset and anchor, and show turns
 * them into a TextView inside a PopupWindow placed below the anchor. show also installs the touch
 * interceptor and the dismiss listener, then posts TooltipShowTask. onTouch and onPopupDismissed
 * share isShowing and canShow: the first blocks a second show, and the second gates dismissal by
 * touch. Every group of listeners is called in list order with the tooltip itself.
 */
package com.tornera.fantasy.helper.tooltip

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.view.tooltip.TooltipDismissTask
import app.view.tooltip.TooltipOffset
import app.view.tooltip.TooltipPreDrawListener
import app.view.tooltip.TooltipShowTask
import java.lang.ref.WeakReference

/**
 * A text bubble in a popup window under its anchor view. A touch, in it or outside it, closes it
 * once it is active (TooltipShowTask), when dismissOnTouch is set; with followAnchor it moves with
 * the anchor (TooltipPreDrawListener). Its callers build it with Builder, each in its own spelling.
 */
class Tooltip private constructor(private val builder: Builder) {

    enum class Gravity { BOTTOM_AUTO_ADJUST }

    enum class ClosePolicy { TOUCH_ANYWHERE }

    /**
     * PopupWindow takes -1 as its own default animation, which DEFAULT relies on; FADE uses the
     * platform toast animation.
     */
    enum class Animation(val styleRes: Int) { DEFAULT(-1), FADE(android.R.style.Animation_Toast) }

    enum class Mode { DEFAULT }

    class Builder(val context: Context) {
        internal var anchorView: View? = null
        internal var follow = false
        internal var textValue: CharSequence? = null
        internal var style = 0
        internal var widthLimit = 0
        internal var animationStyle = Animation.DEFAULT
        internal var offsetY = 0
        /**
         * The JvmName gives the property setter a different JVM name, so it doesn't clash with the
         * builder method setShowArrow(Boolean), which has the same name and parameter.
         */
        @set:JvmName("showArrowValue")
        var showArrow = true
        var dismissOnTouch = true
        /**
         * Setting any close policy also turns touch dismissal back on, undoing an earlier
         * setClickToDismiss(false).
         */
        var closePolicy = ClosePolicy.TOUCH_ANYWHERE
            set(value) {
                field = value
                dismissOnTouch = true
            }
        var mode = Mode.DEFAULT

        /**
         * The stored view becomes the default anchor for show(), and follow sets followAnchor when
         * the Tooltip is built.
         */
        fun anchor(view: View, x: Int, y: Int, follow: Boolean) = apply {
            anchorView = view
            this.follow = follow
        }
        /**
         * Each alias returns the same Builder, so calls in any spelling can be chained together.
         */
        fun setAnchor(view: View, x: Int, y: Int, follow: Boolean) = anchor(view, x, y, follow)
        fun anchorTo(view: View, x: Int, y: Int, follow: Boolean) = anchor(view, x, y, follow)
        fun text(text: CharSequence) = apply { textValue = text }
        fun setText(text: CharSequence) = text(text)
        fun styleId(styleId: Int) = apply { style = styleId }
        fun style(styleId: Int) = styleId(styleId)
        fun setStyle(styleId: Int) = styleId(styleId)
        fun maxWidth(width: Int) = apply { widthLimit = width }
        fun setMaxWidth(width: Int) = maxWidth(width)
        fun setWidth(width: Int) = maxWidth(width)
        fun arrow(show: Boolean) = apply { showArrow = show }
        fun setShowArrow(show: Boolean) = arrow(show)
        fun setClickToDismiss(dismiss: Boolean) = apply { dismissOnTouch = dismiss }
        fun animation(animation: Animation) = apply { animationStyle = animation }
        fun setAnimationStyle(animation: Animation) = animation(animation)
        /**
         * Only offset.value is kept; it becomes the vertical offset in both showAsDropDown and
         * update.
         */
        fun offset(offset: TooltipOffset) = apply { offsetY = offset.value }
        fun setOffset(offset: TooltipOffset) = offset(offset)
        fun create() = Tooltip(this)
        fun build() = create()
    }

    /**
     * Set by show and cleared only in onPopupDismissed, so calling show while the bubble is up
     * does nothing.
     */
    @JvmField var isShowing = false
    /** Set once the tooltip has been on screen for a pass, so the touch that opened it doesn't close it. */
    @JvmField var canShow = false
    /**
     * Held weakly so the tooltip never keeps the anchor alive; onAnchorMoved and onPopupDismissed
     * skip their work once it is gone.
     */
    @JvmField var anchorRef: WeakReference<View>? = null
    /**
     * Copied from the builder once, at construction, and read by show.
     */
    @JvmField var followAnchor = builder.follow
    @JvmField var removeOnDetach = true
    /**
     * One instance per tooltip, so the same object reaches both addOnPreDrawListener and
     * removeOnPreDrawListener.
     */
    @JvmField var preDrawListener = TooltipPreDrawListener(this)
    @JvmField var tooltipView: View? = null
    @JvmField var anchorLocation = IntArray(2)
    @JvmField var lastLocation: IntArray? = null
    private var popup: PopupWindow? = null

    /**
     * The three show callbacks run in the order onShown, showCallback, onShow.
     */
    var onShown: ((Tooltip) -> Unit)? = null
    var showCallback: ((Tooltip) -> Unit)? = null
    var onShow: ((Tooltip) -> Unit)? = null
    /**
     * These six hide callbacks all run from onPopupDismissed, whatever closed the popup.
     */
    var onHidden: ((Tooltip) -> Unit)? = null
    var dismissListener: ((Tooltip) -> Unit)? = null
    var hideCallback: ((Tooltip) -> Unit)? = null
    var onDismissListener: ((Tooltip) -> Unit)? = null
    var onDismissed: ((Tooltip) -> Unit)? = null
    var onHide: ((Tooltip) -> Unit)? = null
    var onFailure: ((Tooltip) -> Unit)? = null
    var onOutsideTap: ((Tooltip) -> Unit)? = null
    var onTooltipTap: ((Tooltip) -> Unit)? = null

    /** Shows the text under anchor (above it when there is no room below); a detached anchor fails. */
    @JvmOverloads
    fun show(anchor: View = builder.anchorView!!, gravity: Gravity = Gravity.BOTTOM_AUTO_ADJUST, fitToScreen: Boolean = true) {
        if (isShowing) return
        // showAsDropDown needs the window token of an attached anchor; without one, only onFailure
        // runs and no state changes.
        if (!anchor.isAttachedToWindow) {
            onFailure?.invoke(this)
            return
        }
        anchorRef = WeakReference(anchor)
        // The four-argument constructor applies builder.style as defStyleRes, so text appearance
        // and background come from that style.
        val textView = TextView(builder.context, null, 0, builder.style).apply {
            text = builder.textValue
            // A limit of 0 or less leaves the TextView's own maximum width.
            if (builder.widthLimit > 0) maxWidth = builder.widthLimit
        }
        tooltipView = textView
        popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            animationStyle = builder.animationStyle.styleRes
            // Touches outside then reach the interceptor as ACTION_OUTSIDE, which onTouch treats
            // like a tap.
            isOutsideTouchable = true
            setTouchInterceptor { view, event -> onTouch(view, event) }
            setOnDismissListener { onPopupDismissed() }
            showAsDropDown(anchor, 0, builder.offsetY)
        }
        isShowing = true
        if (followAnchor) anchor.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // Posted rather than run now, so the task runs only after the current event and frame.
        anchor.post(TooltipShowTask(this))
        listOf(onShown, showCallback, onShow).forEach { it?.invoke(this) }
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only down and outside events count; moves and ups pass straight through.
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_OUTSIDE) return false
        (if (event.action == MotionEvent.ACTION_OUTSIDE) onOutsideTap else onTooltipTap)?.invoke(this)
        // Dismissal is posted, so the popup closes after it has finished dispatching this event.
        if (canShow && builder.dismissOnTouch) view.post(TooltipDismissTask(this))
        // Returning false lets the popup go on handling the event as usual.
        return false
    }

    /** Keeps the bubble under its anchor after the anchor moved. */
    fun onAnchorMoved(dx: Float, dy: Float) {
        val anchor = anchorRef?.get() ?: return
        // Width and height of -1 keep the current size, so only the position is recomputed from
        // the anchor.
        popup?.update(anchor, 0, builder.offsetY, -1, -1)
    }

    fun dismiss() {
        // Going through the popup makes onPopupDismissed run from its listener; before the first
        // show there is no popup, and nothing happens.
        popup?.dismiss()
    }

    private fun onPopupDismissed() {
        // Both flags are reset, so a later show starts fresh and must wait for a new
        // TooltipShowTask pass before a touch can close it.
        isShowing = false
        canShow = false
        // Removing a listener that was never added does nothing, so this also holds when
        // followAnchor was off.
        anchorRef?.get()?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        listOf(onHidden, dismissListener, hideCallback, onDismissListener, onDismissed, onHide).forEach { it?.invoke(this) }
    }
}
