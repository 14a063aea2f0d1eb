/*
 * Shows a snackbar-style message bar placed just under the status bar at the top of a screen. make
 * walks up from a given view to choose a parent, creates an instance that inflates a
 * SnackbarLayout, and sets its text and duration. show, dismiss, the slide-in animation and the
 * touch Behavior coordinate through the shared AlertDialogListener singleton, always inside its
 * lock, and pass this instance's SnackbarCallback to identify it. SnackbarLayout switches between
 * horizontal and vertical arrangement and message padding while measuring, depending on the
 * message line count and the action width.
 */
package com.tornera.fantasy.helper.top_snack_bar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.google.android.material.behavior.SwipeDismissBehavior
import com.tornera.fantasy.R
import app.util.AppUtils
import app.view.snackbar.AlertDialogListener
import app.view.snackbar.Interpolators
import app.view.snackbar.SnackbarCallback
import app.view.snackbar.SnackbarHandlerCallback

/**
 * The constructor is private, so an instance can only come from make, which supplies the ViewGroup
 * found by walking the hierarchy.
 */
class TopSnackbar private constructor(
    val parent: ViewGroup
) {

    companion object {
        /**
         * Bound to the main looper, so any message posted to it is handled on the UI thread by
         * SnackbarHandlerCallback.instance.
         */
        private val handler = Handler(Looper.getMainLooper(), SnackbarHandlerCallback.instance)
        fun make(
            view: View,
            text: CharSequence,
            duration: Int
        ): TopSnackbar {
            // The walk starts at the given view itself. A CoordinatorLayout ends it at once; the
            // content FrameLayout also ends it; any other FrameLayout is kept as a fallback and
            // replaced by the next one further up. Example: view inside FrameLayout A, inside
            // FrameLayout B, under a LinearLayout root gives B.
            var parent: View? = view
            var parentCoordinatorLayout: ViewGroup? = null
            do {
                if (parent is CoordinatorLayout) {
                    // we've found a CoordinatorLayout, use it
                    parentCoordinatorLayout = parent
                    break
                } else if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        parentCoordinatorLayout = parent
                        break
                    }

                    // It's not the content view but we'll use it as our fallback
                    parentCoordinatorLayout = parent
                }
                // A view's parent can be a ViewParent that is not a View, such as the window root,
                // and that ends the walk.
                if (parent != null) {
                    val parentParent = parent.parent
                    parent = if (parentParent is View) parentParent else null
                }
            } while (parent != null)
            // Throws if no CoordinatorLayout or FrameLayout lay on the path, for example for a
            // view that has not been attached to such a hierarchy.
            val snackbar = TopSnackbar(parentCoordinatorLayout!!)
            // messageView is filled in SnackbarLayout.onFinishInflate, and this throws if the
            // layout has no R.id.snackbar_text.
            val messageView: TextView = snackbar.layout.messageView!!
            messageView.text = text
            snackbar.duration = duration
            return snackbar
        }
    }

    // Class properties
    val layout: SnackbarLayout
    /**
     * Stays 0 until make sets it; show reads it when registering with the manager.
     */
    private var duration = 0
    private val context: Context
    /**
     * One callback per instance; the manager's isCurrent, isNext and timeout calls use it to
     * identify this snackbar.
     */
    private val callback = SnackbarCallback(this)

    // Constructor(s)
    init {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        // Passing parent with attachToRoot false gives the layout parameters of the parent's type
        // without adding the view. This is why the margin cast below has parameters to work on.
        layout = inflater.inflate(R.layout.top_snackbar_layout, parent, false) as SnackbarLayout
        // Looks up the platform status bar dimension by name. A result of 0 means it was not
        // found, and the top margin then falls back to 0.
        val statusBarResId = layout.context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        val statusBarHeight: Int =
            if (statusBarResId > 0) layout.context.resources.getDimensionPixelSize(statusBarResId) else 0
        // Place the snackbar below the status bar
        try {
            (layout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        } catch (t: Throwable) {
            // If the parent's layout parameters are not MarginLayoutParams, the cast throws. The
            // error is logged, and the bar keeps its default top position.
            AppUtils.logException(t)
        }
    }

    // Public methods
    fun show() {
        // Creates the shared manager on first use. Every entry point in this class repeats this
        // check before it takes the manager's lock.
        if (AlertDialogListener.instance == null) AlertDialogListener.instance = AlertDialogListener()
        val manager = AlertDialogListener.instance!!
        val duration = duration
        synchronized(manager.lock) {
            // Already current: the current record takes the new duration, the handler messages
            // queued for that record are removed, and onDismissed is called on it.
            if (manager.isCurrent(callback)) {
                manager.current!!.duration = duration
                manager.handler.removeCallbacksAndMessages(manager.current)
                manager.onDismissed(manager.current!!)
            } else {
                // Already queued as next: only its duration changes. Otherwise a new Record
                // replaces whatever was next.
                if (manager.isNext(callback)) {
                    manager.next!!.duration = duration
                } else {
                    manager.next = AlertDialogListener.Record(duration, callback)
                }
                // showNext runs at once when nothing is current, or when cancelRecord on the
                // current record with argument 4 returns false. Otherwise the new record stays in
                // the next slot.
                if (manager.current == null || !manager.cancelRecord(manager.current!!, 4)) {
                    manager.current = null
                    manager.showNext()
                }
            }
        }
    }

    /**
     * Frees the manager's current slot if this snackbar holds it, and promotes the queued record,
     * if any.
     */
    fun dismiss(event: Int) {
        if (AlertDialogListener.instance == null) AlertDialogListener.instance = AlertDialogListener()
        val manager = AlertDialogListener.instance!!
        synchronized(manager.lock) {
            if (manager.isCurrent(callback)) {
                manager.current = null
                if (manager.next != null) {
                    manager.showNext()
                }
            }
        }
        // The view is removed outside the lock, whether or not this snackbar was current, so a
        // snackbar that is only queued still loses its view.
        val parent = layout.parent
        if (parent is ViewGroup) parent.removeView(layout)
    }

    fun animateIn() {
        // Starts the layout one full height above its laid-out position. For example, a height of
        // 120 px starts at -120 and slides to 0 over 250 ms. Before layout the height is 0, so
        // nothing visibly slides.
        layout.translationY = -layout.height.toFloat()
        val animator = ViewCompat.animate(layout)
        animator.translationY(0f)
        animator.setInterpolator(Interpolators.slideIn)
        animator.setDuration(250)
        animator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            // When the slide finishes, onDismissed is called on the manager's current record, but
            // only if this snackbar still holds it.
            override fun onAnimationEnd(
                view: View
            ) {
                if (AlertDialogListener.instance == null) AlertDialogListener.instance = AlertDialogListener()
                val manager = AlertDialogListener.instance!!
                synchronized(manager.lock) {
                    if (manager.isCurrent(callback)) {
                        manager.onDismissed(manager.current!!)
                    }
                }
            }

            override fun onAnimationStart(
                view: View
            ) {
                // The message fades in over 180 ms after a 70 ms delay, so it finishes at 250 ms,
                // together with the slide.
                val layout = layout
                // Fade in the message and, if shown, the action
                val messageView = layout.messageView!!
                messageView.alpha = 0f
                val messageAnimator = ViewCompat.animate(messageView)
                messageAnimator.alpha(1f)
                messageAnimator.setDuration(180)
                messageAnimator.setStartDelay(70)
                messageAnimator.start()
                // The action fades the same way, but only when it is visible. This throws if the
                // layout has no R.id.snackbar_action.
                if (layout.actionView!!.visibility == View.VISIBLE) {
                    val actionView = layout.actionView!!
                    actionView.alpha = 0f
                    val actionAnimator = ViewCompat.animate(actionView)
                    actionAnimator.alpha(1f)
                    actionAnimator.setDuration(180)
                    actionAnimator.setStartDelay(70)
                    actionAnimator.start()
                }
            }
        })
        animator.start()
    }

    // Inner classes
    class SnackbarLayout(
        context: Context,
        attrs: AttributeSet?
    ) : LinearLayout(context, attrs) {
        // Class properties
        internal var messageView: TextView? = null
        internal var actionView: Button? = null
        /**
         * Set to -1 when the maxWidth attribute is absent, which turns off the width cap in
         * onMeasure.
         */
        var mMaxWidth: Int
        /**
         * Set to -1 when absent, so the action width can then never force the vertical
         * arrangement.
         */
        private val maxInlineActionWidth: Int
        private var layoutChangeListener: OnLayoutChangeListener? = null
        private var attachStateListener: OnAttachStateChangeListener? = null

        // Interface
        interface OnLayoutChangeListener {
            /**
             * Called from onLayout only when the bounds actually changed.
             */
            fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int
            )
        }

        interface OnAttachStateChangeListener {
            fun onViewAttachedToWindow(view: View?)
            fun onViewDetachedFromWindow(view: View?)
        }

        // Overridden methods
        override fun onFinishInflate() {
            super.onFinishInflate()
            // Runs after XML inflation. Each lookup stays null if its id is missing, and later
            // non-null assertions in this class then throw.
            messageView = findViewById<View>(R.id.snackbar_text) as TextView?
            actionView = findViewById<View>(R.id.snackbar_action) as Button?
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Forwarded after super, so the listener sees the view already attached; the detach
            // callback below follows the same order.
            if (attachStateListener != null) {
                attachStateListener!!.onViewAttachedToWindow(this)
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            if (attachStateListener != null) {
                attachStateListener!!.onViewDetachedFromWindow(this)
            }
        }

        override fun onLayout(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int
        ) {
            super.onLayout(changed, l, t, r, b)
            if (changed && layoutChangeListener != null) {
                layoutChangeListener!!.onLayoutChange(this, l, t, r, b)
            }
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
        ) {
            // Measures first to learn the natural width. If a cap is set and exceeded, it measures
            // again at exactly the cap. For example, cap 600 and measured 900 give a second pass
            // at exactly 600.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Keeps the capped spec so that the final remeasure below also respects the cap.
            var widthMeasureSpec = widthMeasureSpec
            if (mMaxWidth > 0) {
                val measuredWidth = measuredWidth
                if (measuredWidth > mMaxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.EXACTLY)
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
            val multiLineVPadding = resources.getDimensionPixelSize(
                R.dimen.design_snackbar_padding_vertical_2lines
            )
            val singleLineVPadding = resources.getDimensionPixelSize(
                R.dimen.design_snackbar_padding_vertical
            )
            // The text layout exists here because super.onMeasure has already measured the
            // message.
            val messageLinesCount = messageView!!.layout.lineCount
            val hasMultiLines = messageLinesCount > 1
            var remeasure = false
            // A multi-line message with an action wider than the inline limit is stacked
            // vertically, with asymmetric padding. For example, 24 and 14 give a top padding of 24
            // and a bottom padding of 10.
            if (hasMultiLines && maxInlineActionWidth > 0 && actionView!!.measuredWidth > maxInlineActionWidth) {
                if (updateLayout(VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding)) {
                    remeasure = true
                }
            } else {
                // Otherwise the children stay side by side, with the same padding at top and
                // bottom, picked by line count.
                val messagePadding = if (hasMultiLines) multiLineVPadding else singleLineVPadding
                if (updateLayout(HORIZONTAL, messagePadding, messagePadding)) {
                    remeasure = true
                }
            }
            // Measures once more only when updateLayout changed the orientation or the padding, so
            // a stable layout is not measured again.
            if (remeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        /**
         * Returns true if the orientation or the message padding changed. Relative padding is set
         * through the start/end variant so that right-to-left layouts keep their side padding.
         */
        fun updateLayout(
            orientation: Int,
            paddingTop: Int,
            paddingBottom: Int
        ): Boolean {
            var updated = false
            if (orientation != getOrientation()) {
                setOrientation(orientation)
                updated = true
            }
            val textView = messageView!!
            if (textView.paddingTop != paddingTop || textView.paddingBottom != paddingBottom) {
                if (textView.isPaddingRelative) {
                    textView.setPaddingRelative(
                        textView.paddingStart, paddingTop, textView.paddingEnd, paddingBottom
                    )
                } else {
                    textView.setPadding(
                        textView.paddingLeft, paddingTop, textView.paddingRight, paddingBottom
                    )
                }
                updated = true
            }
            return updated
        }

        /**
         * Stores a single listener; a later call replaces the earlier one.
         */
        internal fun setOnAttachStateChangeListener(listener: OnAttachStateChangeListener) {
            attachStateListener = listener
        }

        internal fun setOnLayoutChangeListener(listener: OnLayoutChangeListener?) {
            layoutChangeListener = listener
        }

        // Constructor(s)
        init {
            // Material's attribute positions in R.styleable.SnackbarLayout depend on how the
            // resources are merged, so they are read through their index constants.
            val a = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout)
            // Both the max width and the inline action width default to -1 when the attribute is
            // absent.
            mMaxWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1)
            maxInlineActionWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_maxActionInlineWidth, -1)
            // Elevation is only overridden when the attribute is present; otherwise the view's own
            // value stays.
            if (a.hasValue(R.styleable.SnackbarLayout_elevation)) {
                elevation = a.getDimensionPixelSize(R.styleable.SnackbarLayout_elevation, 0)
                    .toFloat()
            }
            a.recycle()
            // Being clickable, the bar consumes touches rather than passing them to the views
            // underneath.
            isClickable = true

            // Now inflate our content.
            LayoutInflater.from(context).inflate(R.layout.top_snackbar_layout_include, this)
            // A polite live region lets accessibility services announce the message when it
            // changes, without interrupting.
            ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
        }
    }

    /**
     * An inner class, so each behavior pauses and resumes timeouts through its own snackbar's
     * callback.
     */
    inner class Behavior : SwipeDismissBehavior<SnackbarLayout>() {
        // Overridden methods
        override fun canSwipeDismissView(child: View): Boolean {
            return child is SnackbarLayout
        }

        override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: SnackbarLayout,
            event: MotionEvent
        ): Boolean {
            // Only touches inside the child's bounds affect the timeout. Down pauses it, and up or
            // cancel restores it.
            if (parent.isPointInChildBounds(
                    child,
                    event.x.toInt(),
                    event.y.toInt()
                )
            ) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Pause any timeouts
                        if (AlertDialogListener.instance == null) AlertDialogListener.instance = AlertDialogListener()
                        val manager = AlertDialogListener.instance!!
                        manager.pauseTimeout(callback)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Resume any timeouts
                        if (AlertDialogListener.instance == null) AlertDialogListener.instance = AlertDialogListener()
                        val manager = AlertDialogListener.instance!!
                        manager.restoreTimeout(callback)
                    }
                }
            }
            // Swipe detection and dismissal are always left to SwipeDismissBehavior, whatever
            // happened above.
            return super.onInterceptTouchEvent(parent, child, event)
        }
    }
}
