/*
 * Countdown with one-second ticks that logs the seconds left and, on finishing, asks the match
 * detail presenter to fetch match info again, passing its own class.
 */
package app.matchdetails.listeners

import android.os.CountDownTimer
import app.util.log
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct

class TopScoreTimer(private val activity: MatchDetailAct, timer: Long) :
    CountDownTimer(timer, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        "Fragment:- Top Score Card ${millisUntilFinished / 1000}".log()
    }

    override fun onFinish() {
        // Skipped once the activity is finishing or destroyed; a null match id is sent as an empty
        // string.
        if (!activity.isDestroyed && !activity.isFinishing) {
            try {
                activity.presenter.fetchMatchInfo(
                    activity.matchModel.matchId ?: "",
                    javaClass
                )
            } catch (e: Exception) {
                // A failed refresh is ignored
            }
        }
    }
}
