/*
 * Binds one filter option into a recycled row. The option text goes into the label, and the row's
 * root layout takes the option's selected flag, which drives its selected-state appearance.
 */
package app.contest.filter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.FilterOptions

object FilterItemBinder : Function3<RecyclerView.ViewHolder, Int, FilterOptions, Unit> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, item: FilterOptions) {
        val tvFilter = viewHolder.itemView.findViewById<TextView>(R.id.tv_filter)
        tvFilter.text = item.option
        viewHolder.itemView.findViewById<LinearLayout>(R.id.root_ll).isSelected = item.isSelected
    }
}
