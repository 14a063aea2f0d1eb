/*
 * Opens the contest detail for the league this action was built with, each time it is invoked.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.LeaguesModel

class LeagueJoinAction(private val fragment: MyContestFragment, private val leagueModel: LeaguesModel) : () -> Unit {
    override fun invoke() {
        MyContestFragment.openContestDetail(fragment, leagueModel)
    }
}
