/*
 * No-argument callback that opens the deposit screen for a result from the match detail activity
 * it holds.
 */
package app.matchdetails.listeners

import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

class OpenDepositAction(
    private val activity: MatchDetailAct
) : Function0<Unit> {
    override fun invoke() {
        // Request code 104, the same value OpenPrivateLeagueAction passes.
        activity.openActivityForResult(DepositAct::class.java, 104)
    }
}
