/*
 * Once started, waits one second, ignoring its half-second ticks, then calls updateCountdown on
 * the given text view.
 */
package app.ui2

import android.os.CountDownTimer
import com.tornera.fantasy.helper.custom.CountDownTimerTextView

class CountdownTicker(val textView: CountDownTimerTextView) :
    CountDownTimer(1000, 500) {
    override fun onFinish() {
        textView.updateCountdown()
    }

    override fun onTick(millisUntilFinished: Long) {
        //nothing to do
    }
}
