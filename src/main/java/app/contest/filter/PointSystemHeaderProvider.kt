/*
 * Supplies sticky section headers for the list held in PointSystemFragment.pointSystems.
 * getSectionHeader compares each row with the one before it to decide whether a header starts
 * there and which layout it uses. bindHeader fills bonus headers with the row's name and a
 * minimum-requirement label.
 */
package app.contest.filter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import ui.sections.StickyHeaderDecoration

class PointSystemHeaderProvider(private val pointsFragment: PointSystemFragment) : StickyHeaderDecoration.SectionCallback {

    override fun bindHeader(headerView: View, position: Int) {
        val headerType = getSectionHeader(position).second
        // Only bonus headers are filled; a plain header stays as inflated. The minimum label is
        // set only for the two keys checked below, and those comparisons are case-sensitive.
        if (headerType == R.layout.row_point_system_header_bonus) {
            pointsFragment.pointSystems[position].name?.let {
                headerView.findViewById<AppCompatTextView>(R.id.tv_header_title).text = it
            }

            if (pointsFragment.pointSystems[position].key.equals("strike_rate_bonus", false)) {
                headerView.findViewById<AppCompatTextView>(R.id.tv_header_minimum).text = pointsFragment.getString(R.string.minimum_ball_faced)
            } else if (pointsFragment.pointSystems[position].key.equals("economy_bonus", false)) {
                headerView.findViewById<AppCompatTextView>(R.id.tv_header_minimum).text = pointsFragment.getString(R.string.minimum_overs_bowled)
            }
        }
    }

    /**
     * Returns (starts a header, header layout). Row 0 always starts a plain header. When the name
     * changes and the new row has a minimumValue, the header is a bonus one. When the name changes
     * and only the previous row had one, the header is plain. For names A, A, B where B has a
     * minimumValue, headers fall at 0 and at 2 (bonus). A name change where neither row has a
     * minimumValue starts no header.
     */
    override fun getSectionHeader(position: Int): Pair<Boolean, Int> {
        if (position == 0) return Pair(true, R.layout.row_point_system_header)
        val pointSystems: ArrayList<PointSystem> = pointsFragment.pointSystems
        return if (pointSystems[position].name != pointSystems[position - 1].name && pointSystems[position].minimumValue != null) Pair(true, R.layout.row_point_system_header_bonus)
        else if (pointSystems[position].name != pointSystems[position - 1].name && pointSystems[position - 1].minimumValue != null) Pair(true, R.layout.row_point_system_header)
        else Pair(false, R.layout.row_point_system_header)

    }
}
