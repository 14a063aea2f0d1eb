package app.mymatches.ui

import android.os.CountDownTimer
import app.util.AppUtils

/**
 * Acts as a one-shot delay: ticks are ignored, so a value of 30000 reloads once after about 30 s.
 */
class ResumeTimer(private val fragment: MatchListFragment, millisInFuture: Long) :
    CountDownTimer(millisInFuture, COUNTDOWN_INTERVAL) {
    
    /**
     * Called every second to provide updates (currently unused in this implementation).
     *
     * @param millisUntilFinished Remaining time in milliseconds.
     */
    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Called when the countdown finishes. Attempts to reload matches
     * if the fragment is still added and resumed.
     */
    override fun onFinish() {
        // Skips the reload if the fragment was removed or paused meanwhile. Exceptions from
        // loadMatches are logged, not rethrown.
        if (fragment.isAdded && fragment.isResumed) {
            try {
                fragment.loadMatches()
            } catch (e: Exception) {
                AppUtils.logError("Fragment:- Exception: $e")
            }
        }
    }

    companion object {
        private const val COUNTDOWN_INTERVAL = 1000L
    }
}
