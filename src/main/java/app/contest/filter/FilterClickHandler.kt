/*
 * Does the same toggle for league types. It flips isSelected, adds or removes data.value in
 * leagueTypeItems, then rebinds only row pos of rv_filter.
 */
package app.contest.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.FilterOptions

class FilterClickHandler(private val fragment: FilterBottomSheet) : Function3<View, FilterOptions, Int, Unit> {
    override fun invoke(v: View, data: FilterOptions, pos: Int) {
        data.isSelected = !data.isSelected
        if (data.isSelected) fragment.leagueTypeItems.add(data.value)
        else fragment.leagueTypeItems.remove(data.value)
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_filter).adapter
            ?.notifyItemRangeChanged(pos, 1)
    }
}
