/*
 * Counts down in one-second ticks, logging the seconds left, then reloads the leaderboard on
 * finish only if the fragment is still added and visible.
 */
package app.contest.filter

import android.os.CountDownTimer
import app.util.AppUtils

class LeaderboardCountdownTimer(private val fragment: LeaderboardFragment, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(l: Long) {
        AppUtils.logDebug("Fragment:- Leaderboard: \$${l / 1000}")
    }

    override fun onFinish() {
        try {
            if (fragment.isAdded && fragment.isVisible) {
                fragment.loadLeaderboard()
            }
        } catch (e: Exception) {
            AppUtils.logDebug("Fragment:- Exception: $e")
        }
    }
}
