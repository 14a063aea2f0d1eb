/*
 * Loads the next leaderboard page on scroll, gated by the fragment's canLoadMore flag, which is
 * cleared before each request.
 */
package app.contest.filter

import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import ui.paging.OnLoadMoreListener

class LeaderboardScrollListener(private val fragment: LeaderboardFragment) : OnLoadMoreListener {
    @Synchronized
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // A missing list or adapter counts as 0 items, which blocks paging.
        val itemCount =
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_leaderboard)?.adapter?.itemCount ?: 0
        // Fetches the page after the rows already listed; totalItemsCount is its offset.
        if (itemCount > 0 && fragment.canLoadMore) {
            fragment.canLoadMore = false
            fragment.loadLeaderboard(false, totalItemsCount)
        }
    }
}
