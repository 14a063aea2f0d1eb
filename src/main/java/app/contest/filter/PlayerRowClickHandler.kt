/*
 * Handles taps on a player row by view id. A tap on the row toggles the player's selection, and a
 * tap on the photo opens the player info screen for that one player. Selecting requires
 * canSelectPlayer to pass with an error shown, while deselecting is always allowed. After a
 * toggle, the whole list is redrawn and the fragment's updateTeamList runs.
 */
package app.contest.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct

class PlayerRowClickHandler(private val fragment: CreateTeamFragment) :
    Function3<View, MyTeamPlayerModel, Int, Unit> {
    override fun invoke(v: View, model: MyTeamPlayerModel, position: Int) {
        when (v.id) {
            R.id.ll_main -> {
                if (!model.isPlayerSelected) {
                    // Only adding is checked; a refused pick returns before any state changes.
                    if (!fragment.canSelectPlayer(model, showErrorMessage = true)) return
                }
                model.isPlayerSelected = !model.isPlayerSelected
                fragment.view
                    ?.findViewById<RecyclerView>(R.id.rv_team_player_list)?.adapter?.notifyDataSetChanged()
                fragment.updateTeamList()
            }
            R.id.iv_player_profile -> {
                val numberOfSelectedPlayers =
                    fragment.playerList.count { it.isPlayerSelected }

                // The bundle carries a one-item list at index 0 and the activity's selectedCount;
                // the result comes back under request code 121.
                val bundle = PlayerInfoAct.createBundle(
                    arrayListOf(model),
                    fragment.matchModel,
                    fragment.gameCategory,
                    0,
                    selectedCount = (fragment.requireActivity() as CreateTeamsAct).selectedCount,
                    teamEdit = true
                )
                (fragment.requireActivity() as CreateTeamsAct).openActivityForResult(
                    PlayerInfoAct::class.java,
                    121,
                    bundle
                )
            }
        }
    }
}
