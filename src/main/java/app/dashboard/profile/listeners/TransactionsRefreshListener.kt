/*
 * Passes paging scroll events to the transactions screen; each load-more request calls
 * loadTransactions and ignores the page number and last item position.
 */
package app.dashboard.profile.listeners

import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct
import ui.paging.OnLoadMoreListener

class TransactionsRefreshListener(
    private val activity: TransactionsAct
) : OnLoadMoreListener {

    override fun onLoadMore(current_page: Int, lastItemPosition: Int) {
        activity.loadTransactions()
    }
}
