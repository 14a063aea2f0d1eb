/*
 * Contract through which the team picker returns the loaded teams or the chosen team ids.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.ResMyTeam

/** A screen that picks teams for a contest: a null team list asks it to create one. */
interface TeamSelectView {
    fun showMyTeam(team: ResMyTeam?)

    fun submitContestWithTeams(teamIds: MutableList<String>)
}
