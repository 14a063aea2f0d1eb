/*
 * Calls the owning PrizeBreakupFragment's updateSingleItemVisibility each time an observed adapter
 * reports a full data change.
 */
package app.leaderboard.ui

import androidx.recyclerview.widget.RecyclerView

class LeaderboardDataObserver(private val owner: PrizeBreakupFragment) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        owner.updateSingleItemVisibility()
    }
}
