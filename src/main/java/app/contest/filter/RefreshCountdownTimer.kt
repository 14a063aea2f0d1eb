/*
 * Fires once after the given delay, with per-second ticks that do nothing. It then reloads the
 * fragment's matches only while the fragment is resumed and added, logging any exception.
 */
package app.contest.filter

import android.os.CountDownTimer
import app.util.AppUtils

class RefreshCountdownTimer(
    private val fragment: MatchListFragment,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // No-op
    }

    override fun onFinish() {
        if (fragment.isResumed && fragment.isAdded) {
            try {
                fragment.loadUpcomingMatches()
            } catch (e: Exception) {
                AppUtils.logError("Fragment:- Exception: $e")
            }
        }
    }

}
