/*
 * Passes team-picker events on to a TeamSelectView: the create action calls showMyTeam(null), and
 * a selection submits the chosen team ids.
 */
package app.matchdetail.ui

import app.contest.filter.TeamPickerFragment
import com.tornera.fantasy.api.model.match_details.MyTeamModel

class TeamSelectForwarder(val view: TeamSelectView) :
    TeamPickerFragment.OnTeamSelectListener {
    override fun onCreateTeamClicked() {
        view.showMyTeam(null)
    }

    override fun onTeamsSelected(selectedID: List<MyTeamModel>) {
        // A team without an id is sent as an empty string, so the order and count of the list
        // match the selection.
        view.submitContestWithTeams(selectedID.map { it.teamId ?: "" }.toMutableList())
    }
}
