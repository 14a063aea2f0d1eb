package app.matchdetails.listeners

import app.base.navigate
import com.tornera.fantasy.main.dashboard.matchdetails.activity.QuareLiaAct

class OpenQuareLiaAction(private val activity: QuareLiaAct) : Function0<Unit> {
    override fun invoke() {
        // Navigates from a QuareLiaAct to QuareLiaAct, passing 104 as OpenDepositAction
        // does.
        activity.navigate(QuareLiaAct::class.java, 104)

    }
}
