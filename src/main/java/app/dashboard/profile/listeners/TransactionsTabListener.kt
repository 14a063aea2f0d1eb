package app.dashboard.profile.listeners

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct

class TransactionsTabListener(private val activity: TransactionsAct) :
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    override fun a(tab: TabLayout.Tab) {
        // scroll back to the top when the list is idle
        if (activity.findViewCached<RecyclerView>(R.id.rv_transactions).scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.findViewCached<RecyclerView?>(R.id.rv_transactions)?.k0(0)
        }
    }

    /**
     * Nothing happens for this callback.
     */
    override fun b(tab: TabLayout.Tab) {
    }

    /**
     * refreshing and reachedEnd are set before loadTransactions runs, so that call sees the new
     * values.
     */
    override fun c(tab: TabLayout.Tab) {
        activity.apply {
            refreshing = true
            reachedEnd = false
            loadTransactions()
        }
    }
}
