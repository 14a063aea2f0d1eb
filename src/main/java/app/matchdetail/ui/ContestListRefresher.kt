/*
 * Handles the filter sheet's apply action by re-filtering and re-sorting the owner's contests,
 * then redrawing the contest list and its empty state.
 */
package app.matchdetail.ui

import androidx.recyclerview.widget.RecyclerView
import app.contest.filter.FilterBottomSheet
import com.tornera.fantasy.R

class ContestListRefresher(val owner: LeagueListFragment) : FilterBottomSheet.FilterActionListener {
    override fun onFilterApplied() {
        val activeCount = owner.activeFilters.count { it.list.isNotEmpty() }
        owner.applyFiltersAndSort()
        // This runs after applyFiltersAndSort so the redraw uses the new result; if the list has
        // no adapter, nothing is redrawn.
        owner.requireView().findViewById<RecyclerView>(R.id.rv_contests).adapter?.notifyDataSetChanged()
        owner.showEmptyState()
    }
}
