/*
 * A no-argument function object that, when invoked, asks the PrivateLeagueAct it holds to open the
 * deposit screen for a result.
 */
package app.matchdetails.listeners

import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

class OpenPrivateLeagueAction(private val activity: PrivateLeagueAct) : Function0<Unit> {
    override fun invoke() {
        // Opens the deposit screen for a result under 104, as OpenDepositAction does.
        activity.openActivityForResult(DepositAct::class.java, 104)

    }
}
