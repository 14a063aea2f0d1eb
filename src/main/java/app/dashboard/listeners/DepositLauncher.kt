/*
 * Callable with no arguments that asks the dashboard fragment to start DepositAct for a result
 * with request code 104, forwarding args.
 */
package app.dashboard.listeners

import android.os.Bundle
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

class DepositLauncher(
    private val dashboard: HomeContainerFragment, private val args: Bundle?
) : () -> Unit {
    override fun invoke() {
        dashboard.startActivityForResult(
            DepositAct::class.java, 104, args
        )
    }
}
