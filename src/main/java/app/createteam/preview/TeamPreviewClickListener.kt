/*
 * Opens the team preview from the team-creation activity, gathering the selected players from
 * every role group into a single team. Unlike MatchPreviewClickListener, this passes the game
 * category and the preview credit value into the bundle. The team reaches TeamPreviewAct through
 * its static myTeams field, which is set before the activity opens.
 */
package app.createteam.preview

import android.view.View
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.create_team.CreateTeamAct2
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct

class TeamPreviewClickListener(private val activity: CreateTeamAct2) : View.OnClickListener {
    override fun onClick(it: View) {
        val selectedPlayers = ArrayList<MyTeamPlayerModel>()
        // map is used here only to visit each role group. When playersLiveData has no value, an
        // empty team is previewed, and any role whose players list is null throws.
        activity.playersLiveData.value?.map { myTeamPlayerRoleModel ->
            selectedPlayers.addAll(myTeamPlayerRoleModel.players!!.filter { it.isPlayerSelected })
        }

        val bundle = TeamPreviewAct.buildBundle(
            false,
            activity.gameCategory,
            activity.matchModel,
            credits =
            activity.teamPreviewCredit
        )

        val myTeamModel = MyTeamModel().apply {
            playerList = selectedPlayers
        }
        TeamPreviewAct.myTeams = arrayListOf(myTeamModel)

        activity.openActivity(TeamPreviewAct::class.java, bundle, bottomAnimation = true)
    }
}
