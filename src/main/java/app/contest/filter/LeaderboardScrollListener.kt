package app.contest.filter

import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import ui.paging.OnLoadMoreListener

/**
 * Requests the next leaderboard page when the list scrolls near its end.
 */
class LeaderboardScrollListener(private val fragment: LeaderboardFragment2) : OnLoadMoreListener {
    /**
     * Synchronized, so checking and clearing canLoadMore happen together and concurrent callbacks
     * cannot start two fetches.
     */
    @Synchronized
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        val itemCount =
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_leaderboard)?.adapter?.itemCount ?: 0
        val totalItems = fragment.leaderboardList?.size ?: 0
        // Fetches only when the adapter reports more rows than leaderboardList holds. A null
        // nextPage fetches nothing.
        if (itemCount > totalItems) {
            if (fragment.canLoadMore) {
                fragment.canLoadMore = false
                fragment.nextPage?.let {
                    fragment.fetchPage(showLoading = false, page = it.toInt())
                }
            }
        }
    }
}
