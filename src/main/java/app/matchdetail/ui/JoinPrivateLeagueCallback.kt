/*
 * Turns TeamPickerFragment's callbacks into JoinPrivateLeagueFrag calls: create-team calls
 * createTeam with null, and the selected teams are joined by their ids, kept in selection order.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag
import app.contest.filter.TeamPickerFragment

/**
 * Holds a reference to the [JoinPrivateLeagueFrag] instance.
 */
class JoinPrivateLeagueCallback(private val fragment : JoinPrivateLeagueFrag) : TeamPickerFragment.OnTeamSelectListener {
    override fun onCreateTeamClicked() = fragment.createTeam(null)
    /**
     * A team with a null teamId becomes an empty string, so the list keeps one id for each
     * selected team.
     */
    override fun onTeamsSelected(selectedID: List<MyTeamModel>) = fragment.joinLeague(selectedID.map { it.teamId?:"" }.toList())
}
