/*
 * Turns leaderboard row selection for team comparison on and off. It writes the same
 * selectedTeamPosition that TeamClickHandler reads and TeamRowBinder uses to draw the check icon.
 * The row that was selected before is always redrawn. A long press on that same row clears the
 * selection; on any other row it moves the selection there and updates the guide text.
 */
package app.contest.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamModel

internal class TeamLongPressHandler(
    private val fragment: LeaderboardFragment
) : (View, MyTeamModel, Int) -> Unit {

    override fun invoke(view: View, singleData: MyTeamModel, pos: Int) = with(fragment) {
        val previous = selectedTeamPosition
        selectedTeamPosition = RecyclerView.NO_POSITION
        requireView().findViewById<RecyclerView>(R.id.rv_leaderboard).adapter?.notifyItemChanged(
            previous
        )
        // A second long press on the selected row acts as a toggle and leaves nothing selected.
        if (previous == pos) {
            requireView().findViewById<TextView>(R.id.tv_team_comparision_guide)
                .setText(R.string.long_press_to_start_compare)
        } else {
            selectedTeamPosition = pos
            requireView().findViewById<RecyclerView>(R.id.rv_leaderboard).adapter?.notifyItemChanged(
                selectedTeamPosition
            )
            requireView().findViewById<TextView>(R.id.tv_team_comparision_guide)
                .setText(R.string.select_team_to_start_compare)
        }
    }
}
