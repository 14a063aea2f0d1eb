/*
 * Fills a point-system row with its display name and points, and shows the minimum line only when
 * minimumValue has text.
 */
package app.contest.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import kotlinx.android.synthetic.main.row_point_system.view.*

object PointSystemBinder : Function3<RecyclerView.ViewHolder, Int, PointSystem, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder, pos: Int, data: PointSystem) {
        holder.itemView.run {
            tv_attr_name.text = data.getDisplayName()
            tv_point.text = data.getDisplayPoint()
            tv_minimum.visibility = View.GONE
            tv_minimum.text = data.minimumValue ?: ""
            // A null value gives empty text and GONE, and "" is also GONE; any non-empty value,
            // such as "10", becomes VISIBLE.
            tv_minimum.visibility = if (data.minimumValue.isNullOrEmpty()) View.GONE
            else View.VISIBLE
        }
    }
}
