/*
 * Opens the team preview screen from the captain-selection fragment, showing only the players
 * marked selected in every role group. The selected players are wrapped in one team and stored in
 * TeamPreviewAct's static myTeams field before the activity starts.
 */
package app.createteam.captain

import android.view.View
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct

class MatchPreviewClickListener(private val fragment: SelectCaptainFragment) :
    View.OnClickListener {
    override fun onClick(it: View) {
        val selectedPlayers = ArrayList<MyTeamPlayerModel>()

        // If rolesLiveData holds no value, the preview gets an empty team. Every role's players
        // list must be non-null, because the !! operator throws otherwise.
        fragment.rolesLiveData.value?.map { myTeamPlayerRoleModel ->
            selectedPlayers.addAll(myTeamPlayerRoleModel.players!!.filter { it.isPlayerSelected })
        }
        val bundle = TeamPreviewAct.buildBundle(
            false, fragment.contestCode,
            fragment.matchModel
        )

        val myTeamModel = MyTeamModel().apply {
            playerList = selectedPlayers
        }
        TeamPreviewAct.myTeams = arrayListOf(myTeamModel)

        fragment.startActivity2(TeamPreviewAct::class.java, bundle, bottomInTransition = true)
    }
}
