/*
 * Waits out a delay and then validates the contest form; the 800 ms ticks do nothing. When time is
 * up, it shows progress and validates the fragment's validationResponse.
 */
package app.matchdetail.ui

import android.os.CountDownTimer

class ValidationCountdownTimer(
        millisInFuture: Long,
        private val fragment: CreateContestFragment
) : CountDownTimer(millisInFuture, 800) {

    override fun onFinish() {
        with(fragment) {
            showProgressOnUiThread()
            validateInputs(validationResponse)
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
