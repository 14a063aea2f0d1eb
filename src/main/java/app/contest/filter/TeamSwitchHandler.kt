/*
 * When a team is picked in the switch dialog, shows progress, records the team as selectedTeamId
 * and asks matchDetailModel to switch the user's league to it.
 */
package app.contest.filter

import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.request.ReqSwitchTeam

class TeamSwitchHandler(private val fragment: LeaderboardFragment) :
    TeamSwitchDialog.OnTeamSelectListener {
    override fun onTeamSelected(team: MyTeamModel) {
        fragment.showProgress()
        fragment.selectedTeamId = team.teamId
        val reqSwitchTeam = ReqSwitchTeam()
        reqSwitchTeam.userTeamId = team.teamId
        fragment.matchDetailModel.switchTeam(
            fragment.userLeagueId ?: "",
            reqSwitchTeam,
            LeaderboardFragment::class.java
        )
    }
}
