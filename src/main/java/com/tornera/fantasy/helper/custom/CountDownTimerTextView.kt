/*
 * Shows a match start time either as a formatted date or as a live countdown. setMatchDateTime
 * parses one date string into display text and epoch millis and attaches a CountdownTicker.
 * updateCountdown then recomputes the remaining time on each call and picks the text and color for
 * that range. It also fires one-shot listeners as thresholds pass. Attaching to a window builds a
 * new ticker and updates at once, and detaching cancels it.
 */
package com.tornera.fantasy.helper.custom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import app.network3.setTextColorRes
import app.ui2.CountdownTicker
import app.util.AppUtils
import com.tornera.fantasy.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountDownTimerTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs, 0) {

    companion object {
        private const val INITIAL_VALUE = 0

        /**
         * The input must match "MMMM dd, yyyy hh:mm:ss a", and any exception is only logged,
         * leaving the text cleared. singleLine false puts the time on a second line, and
         * colorEnabled false stops updateCountdown from changing the text color.
         */
        fun setMatchDateTime(
            timerTextView: CountDownTimerTextView,
            dateTime: String,
            singleLine: Boolean = true,
            colorEnabled: Boolean = true
        ) {

            timerTextView.also {
                it.colorEnabled = colorEnabled
                it.text = ""
                val outputFormat = if (singleLine) "MMM dd, yyyy hh:mm a"
                else "MMM dd, yyyy'\n' hh:mm a"
                try {
                    it.formattedDateTime =
                        AppUtils.convertDateFormat(dateTime, "MMMM dd, yyyy hh:mm:ss a", outputFormat,
                            context = it.context, timeZone = null
                        )
                    it.matchStartTime =
                        AppUtils.parseDateToMillis(dateTime, "MMMM dd, yyyy hh:mm:ss a")
                    if (it.matchStartTime != null) {
                        it.countDownTimer = CountdownTicker(timerTextView)
                        it.updateCountdown()
                    }

                } catch (e: Exception) {
                    e.message?.let { it1 -> Log.e("error:", it1) }
                }
            }
        }

    }


    private var countDownTimer: CountDownTimer? = null

    private var matchStartTime: Long? = null
    private var formattedDateTime: String? = null
    private var onMatchStateChangeListener: (() -> Unit)? = null
    var onQuarterHourListener: (() -> Unit)? = null
    private var onFinalMinuteListener: (() -> Unit)? = null
    private var colorEnabled: Boolean = true


    fun updateCountdown() {

        val matchStartTimeValue = matchStartTime
        if (matchStartTimeValue == null) {
            countDownTimer?.cancel()
            return
        }

        var diffString = ""

        val millisUntilFinished =
            matchStartTimeValue - System.currentTimeMillis()

        val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        // the part below one day, split into hours, minutes and seconds
        val millisAfterDays =
            millisUntilFinished - TimeUnit.DAYS.toMillis(days)
        var hours = TimeUnit.MILLISECONDS.toHours(millisAfterDays)
        val millisAfterHours =
            millisAfterDays - TimeUnit.HOURS.toMillis(hours)
        var minutes = TimeUnit.MILLISECONDS.toMinutes(millisAfterHours)
        var seconds =
            TimeUnit.MILLISECONDS.toSeconds(
                millisAfterHours - TimeUnit.MINUTES.toMillis(minutes)
            )

        // More than a day left shows the date in the error color instead of a countdown.
        if (days > 0) {
            if (colorEnabled) setTextColorRes(context, R.color.text_error)
            diffString = formattedDateTime!!
        } else if (millisAfterDays > 0) {
            if (colorEnabled) setTextColorRes(context, R.color.text_error)
            if (hours > 0) {
                diffString += if (minutes > 0) {
                    String.format(Locale.US, "%02d", hours) + "h :"
                } else {
                    String.format(Locale.US, "%02d", hours) + "h"
                }
            }
            if (minutes > 0) {
                diffString += " " + String.format(
                    Locale.US, "%02d", minutes
                ) + "m"
                // Fires once below 15 minutes; clearing the field keeps later updates from firing
                // it again.
                if (minutes < 15 && hours < 1) {
                    onQuarterHourListener?.invoke()
                    onQuarterHourListener = null
                }
            }
            // Fires once in the last minute, when fewer than 50 seconds remain.
            if (minutes < 1 && hours < 1 && seconds < 50) {
                onFinalMinuteListener?.invoke()
                onFinalMinuteListener = null
            }
            if (seconds > 0 && hours < 1) {
                diffString += if (minutes >= 1) {
                    ": " + String.format(Locale.US, "%02d", seconds) + "s "
                } else {
                    String.format(Locale.US, "%02d", seconds) + "s "
                }
            }
            if (seconds > 0 && minutes < 1 && hours >= 1) {
                diffString +=
                    ": " + String.format(Locale.US, "%02d", seconds) + "s "
            }

            if (seconds == 0L && hours < 1 && minutes < 1) {
                diffString += "00 s "
            }

            // The ticker is started again on every update while less than a day remains.
            countDownTimer?.start()
        } else if (onMatchStateChangeListener != null || formattedDateTime == null) {
            countDownTimer?.cancel()
            onMatchStateChangeListener?.invoke()
            hours = 0
            minutes = 0
            seconds = 0
            diffString = String.format(
                Locale.US, "%02dh %02dm %02ds", hours, minutes, seconds
            ) + " "
        } else {
            if (colorEnabled) setTextColorRes(context, R.color.text_swatch_4)
            diffString = formattedDateTime!!
        }

        text = diffString
    }

    /**
     * Whole minutes, truncated toward zero and negative once the start time has passed; null when
     * no start time is set.
     */
    fun getMinutesToStart(): Long? {
        matchStartTime?.let {
            val milliSeconds = it - System.currentTimeMillis()
            return TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
        }
        return null
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A fresh ticker is built on each attach, so the one cancelled on detach is not reused.
        if (matchStartTime != null) {
            countDownTimer = CountdownTicker(this)
            updateCountdown()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        countDownTimer?.cancel()
    }

    fun setMatchStateChangeListener(matchStateChangeListener: () -> Unit) {
        onMatchStateChangeListener = matchStateChangeListener
    }

    fun setOnFinalMinuteListener(finalMinuteListener: () -> Unit) {
        onFinalMinuteListener = finalMinuteListener
    }
}
