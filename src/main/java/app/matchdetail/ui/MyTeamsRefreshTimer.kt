package app.matchdetail.ui

import android.os.CountDownTimer

/**
 * Reloads the fragment's teams without the shimmer once the countdown ends.
 */
class MyTeamsRefreshTimer(val fragment: MyTeamsFragment, millis: Long)
    : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        if (fragment.shouldRefresh) {
            // If the reload throws, no response arrives, so live polling stops until the next
            // load.
            try {
                fragment.showShimmer = false
                fragment.loadMyTeams()
            } catch (exception: Exception) {
                // ignore
            }
        }
    }
}
