package app.matchdetails.listeners

import app.base.navigate
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

class OpenDepositAction(
    private val activity: MatchDetailAct
) : Function0<Unit> {
    override fun invoke() {
        // Passes 104 to navigate, the same value OpenQuareLiaAction passes.
        activity.navigate(DepositAct::class.java, 104)
    }
}
