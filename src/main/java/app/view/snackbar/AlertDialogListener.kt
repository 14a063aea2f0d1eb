/*
 * Keeps at most two snackbar Records, current and next, and times them through a Handler on the
 * main looper. onDismissed posts a MSG_TIMEOUT message carrying the record, which also serves as
 * the token for removing it; when it fires, handleTimeout dismisses the record if it is still
 * current or next. pauseTimeout and restoreTimeout stop and restart that timer for the current
 * record only, and showNext promotes next to current.
 */
package app.view.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The queue of top snackbars, in the manner of Material's SnackbarManager: one record shown
 * (current) and one waiting (next), with the shown one's timeout. TopSnackbar holds lock while it
 * changes the records.
 */
class AlertDialogListener {

    companion object {
        private const val MSG_TIMEOUT = 0
        private const val LENGTH_SHORT = -1
        private const val LENGTH_INDEFINITE = -2
        private const val SHORT_DURATION_MS = 1500L
        private const val LONG_DURATION_MS = 2750L
        private const val DISMISS_EVENT_TIMEOUT = 2

        var instance: AlertDialogListener? = null
    }

    /**
     * One snackbar in the queue; duration is in milliseconds when positive, else a length constant.
     */
    class Record(var duration: Int, val callback: SnackbarCallback) {
        var paused = false
    }

    val lock = Any()
    /**
     * Handles only MSG_TIMEOUT; returning false passes any other message to the Handler's own
     * handleMessage.
     */
    val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_TIMEOUT) {
            handleTimeout(message.obj as Record)
            true
        } else false
    }
    var current: Record? = null
    var next: Record? = null

    fun isCurrent(callback: SnackbarCallback): Boolean = current?.callback === callback

    fun isNext(callback: SnackbarCallback): Boolean = next?.callback === callback

    /**
     * Called once the record's snackbar is on screen, and again when it is shown anew: (re)starts
     * its timeout, after which it is dismissed. An indefinite one has none.
     */
    fun onDismissed(record: Record) {
        if (record.duration == LENGTH_INDEFINITE) return
        // Example: duration 4000 gives 4000 ms and -1 gives 1500 ms, while 0 or any other
        // non-positive value except -2 gives 2750 ms.
        val durationMs = when {
            record.duration > 0 -> record.duration.toLong()
            record.duration == LENGTH_SHORT -> SHORT_DURATION_MS
            else -> LONG_DURATION_MS
        }
        // Removing first keeps one pending timeout per record, so showing again restarts the count
        // instead of adding a second one.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs)
    }

    /** Drops the record's timeout and dismisses its snackbar with event; true when it was dismissed. */
    fun cancelRecord(record: Record, event: Int): Boolean {
        handler.removeCallbacksAndMessages(record)
        record.callback.dismiss(event)
        // Always true, whatever the record's place in the queue.
        return true
    }

    /** Makes the waiting record the shown one and shows it. */
    fun showNext() {
        val record = next ?: return
        current = record
        next = null
        record.callback.show()
    }

    fun pauseTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            val record = current
            // paused makes a second pause do nothing, and a callback that isn't current is
            // ignored.
            if (record != null && isCurrent(callback) && !record.paused) {
                record.paused = true
                handler.removeCallbacksAndMessages(record)
            }
        }
    }

    fun restoreTimeout(callback: SnackbarCallback) {
        synchronized(lock) {
            val record = current
            if (record != null && isCurrent(callback) && record.paused) {
                record.paused = false
                // Restarts the full duration, not the time that was left.
                onDismissed(record)
            }
        }
    }

    private fun handleTimeout(record: Record) {
        synchronized(lock) {
            // A record replaced before its timer fires is ignored, so an old message can't dismiss
            // a newer snackbar.
            if (current === record || next === record) {
                cancelRecord(record, DISMISS_EVENT_TIMEOUT)
            }
        }
    }
}
