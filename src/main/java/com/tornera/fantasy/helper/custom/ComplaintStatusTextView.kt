/*
 * Shows a complaint status as custom drawable states plus matching label text. Four flags drive
 * onCreateDrawableState; they are read from XML attributes, or reset by setStatus, which then
 * calls refreshDrawableState. onCreateDrawableState adds one state per set flag, so a state-list
 * background or text color can style each status.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ComplaintStatus

class ComplaintStatusTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    private var declined: Boolean = false
    private var inProgress: Boolean = false
    private var pending: Boolean = false
    private var resolved: Boolean = false

    init {
        val attributes =
            this.context.obtainStyledAttributes(attrs, R.styleable.ComplaintStatusTextView, 0, 0)
        declined =
            attributes.getBoolean(0, false)
        inProgress =
            attributes.getBoolean(1, false)
        pending =
            attributes.getBoolean(2, false)
        resolved =
            attributes.getBoolean(3, false)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Room for four extra states is reserved so every flag can be merged even when all of them
        // are set.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)
        if (declined) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.status_declined))
        }
        if (inProgress) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.status_in_progress))
        }
        if (pending) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.status_pending))
        }
        if (resolved) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.status_resolved))
        }

        // When several flags are set, the label follows the order declined, in progress, pending,
        // resolved; with none set the text is left as it was.
        if (declined) {
            setText(R.string.complaint_status_declined)
        } else if (inProgress) {
            setText(R.string.complaint_status_in_progress)
        } else if (pending) {
            setText(R.string.complaint_status_pending)
        } else if (resolved) {
            setText(R.string.complaint_status_resolved)
        }

        return drawableState
    }

    /**
     * Clears the earlier status, then sets the flag of this one. Null or other values set none.
     */
    fun setStatus(status: ComplaintStatus?) {
        declined = false
        inProgress = false
        pending = false
        resolved = false
        when (status) {
            ComplaintStatus.Declined -> declined = true
            ComplaintStatus.InProgress -> inProgress = true
            ComplaintStatus.Pending -> pending = true
            ComplaintStatus.Resolved -> resolved = true
            else -> {
            }
        }
        refreshDrawableState()
    }
}
