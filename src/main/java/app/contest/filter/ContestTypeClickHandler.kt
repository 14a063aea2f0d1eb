/*
 * Toggles a contest-type option on click, adding or removing its value in the sheet's
 * contestTypeItems to match the new isSelected state.
 */
package app.contest.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.FilterOptions

class ContestTypeClickHandler(private val fragment: FilterBottomSheet) :
    Function3<View, FilterOptions, Int, Unit> {
    override fun invoke(v: View, data: FilterOptions, pos: Int) {
        data.isSelected = !data.isSelected
        if (data.isSelected) fragment.contestTypeItems.add(data.value)
        else fragment.contestTypeItems.remove(data.value)
        // Only row pos is rebound, so just this row's selected look is repainted.
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_contest_type).adapter
            ?.notifyItemRangeChanged(pos, 1)
    }
}
