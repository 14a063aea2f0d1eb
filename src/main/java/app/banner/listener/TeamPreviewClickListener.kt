/*
 * Opens the team preview for the team being built. On a click it gathers the selected players from
 * every role group and builds the preview bundle from the activity's category, its match and the
 * credit and team counts shown on screen. It then passes the players to TeamPreviewAct through
 * that class's static myTeams list and launches it.
 */
package app.banner.listener

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct

class TeamPreviewClickListener(val activity: CreateTeamsAct) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        val mutableList = ArrayList<MyTeamPlayerModel>()
        // A null LiveData value leaves the list empty, and a group whose players list is null adds
        // nothing.
        activity.playerRolesLiveData.value?.forEach {
            mutableList.addAll(it.players?.filter { it.isPlayerSelected } ?: emptyList())
        }

        val bundle = TeamPreviewAct.buildBundle(
            false,
            activity.gameCategory,
            activity.matchModel,
            0,
            activity.findViewById<AppCompatTextView>(R.id.txt_credit_count).text.toString(),
            activity.findViewById<TextView>(R.id.txt_team1_count).text.toString(),
            activity.findViewById<TextView>(R.id.txt_team2_count).text.toString(),
            false
        )

        val myTeamModel = MyTeamModel()
        myTeamModel.playerList = mutableList
        // The team goes through a static field and not through the bundle, so it must be set
        // before the launch, and it replaces any list stored earlier.
        TeamPreviewAct.myTeams = arrayListOf(myTeamModel)
        activity.launchActivity(TeamPreviewAct::class.java, bundle, null, false, true)
    }
}
