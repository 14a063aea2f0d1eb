/*
 * Binds a filter option row. The label shows data.option, and the root layout's selected state
 * follows data.isSelected, so each row reflects the toggles made by the click handlers.
 */
package app.contest.filter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.FilterOptions

object FilterBinder : Function3<RecyclerView.ViewHolder, Int, FilterOptions, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, pos: Int, data: FilterOptions) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_filter).text = data.option
            findViewById<LinearLayout>(R.id.root_ll).isSelected = data.isSelected
        }
    }
}
