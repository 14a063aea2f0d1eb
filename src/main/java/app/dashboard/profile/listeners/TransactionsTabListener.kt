/*
 * Reacts to changes on the transaction tabs: selecting a tab resets the activity's paging flags
 * and reloads, and reselecting it scrolls the list back to the top.
 */
package app.dashboard.profile.listeners

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct

class TransactionsTabListener(private val activity: TransactionsAct) :
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // scroll back to the top when the list is idle
        if (activity.findViewById<RecyclerView>(R.id.rv_transactions).scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.findViewById<RecyclerView?>(R.id.rv_transactions)?.scrollToPosition(0)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.apply {
            // The two flags are set before loadTransactions runs, so that call sees them already
            // reset.
            refreshing = true
            reachedEnd = false
            loadTransactions()
        }
    }
}
