/*
 * Applies a date filter the user picked. A filter equal to the current one is ignored; otherwise
 * the filter is stored, the paging flags are reset and transactions are reloaded.
 */
package app.dashboard.profile.listeners

import app.wallet.ui.DateFilter
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct

class TransactionFilterHandler constructor(val activity: TransactionsAct) : (DateFilter) -> Unit {

    override fun invoke(dateFilter: DateFilter) {
        if (activity.dateFilter != dateFilter) {
            activity.dateFilter = dateFilter
            activity.refreshing = true
            activity.reachedEnd = false
            activity.loadTransactions()
        }
    }
}
