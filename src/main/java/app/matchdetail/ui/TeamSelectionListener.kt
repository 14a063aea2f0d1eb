/*
 * Routes team-picker results for the league list, where choosing to create a team calls
 * onMyTeamsLoaded with null.
 */
package app.matchdetail.ui

import app.contest.filter.TeamPickerFragment
import com.tornera.fantasy.api.model.match_details.MyTeamModel

class TeamSelectionListener(private val contestFragment: LeagueListFragment) : TeamPickerFragment.OnTeamSelectListener {

    override fun onCreateTeamClicked() {
        contestFragment.onMyTeamsLoaded(null)
    }

    override fun onTeamsSelected(selectedID: List<MyTeamModel>) {
        // Private leagues join directly with the picked team ids converted to strings, while any
        // other league goes through the payment dialog first.
        if (contestFragment.selectedLeague?.isPrivateLeague == true) {
            contestFragment.joinWithTeams(selectedID.map { "${it.teamId}" }.toMutableList(), null)
        } else
            contestFragment.showPaymentDialog(selectedID)
    }
}
