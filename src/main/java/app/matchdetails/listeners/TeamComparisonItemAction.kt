/*
 * Row binder for the comparison list: for each player pair it hands the row's item view and both
 * players to TeamComparisonAct.bindPlayerComparison, ignoring the position argument.
 */
package app.matchdetails.listeners

import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamComparisonAct

class TeamComparisonItemAction(private val activity: TeamComparisonAct) : Function3<RecyclerView.ViewHolder, Int, Pair<MyTeamPlayerModel, MyTeamPlayerModel>, Unit> {
    override fun invoke(
        viewHolder: RecyclerView.ViewHolder, position: Int, data: Pair<MyTeamPlayerModel, MyTeamPlayerModel>
    ) {
        val view = viewHolder.itemView
        activity.bindPlayerComparison(view, data.first, data.second)
    }

}
