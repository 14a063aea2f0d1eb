/*
 * Opens the player info pager from a tapped match row. It passes parallel lists built from the
 * fragment's player matches, with the tapped position as the starting page.
 */
package app.matchdetail.ui

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerMatchModel
import app.base.BaseAct

class PlayerStatsNavigator(private val fragment: PlayerSeasonInfoFragment) : (View, PlayerMatchModel, Int) -> Unit {

    override operator fun invoke(view: View, playerSeasonData: PlayerMatchModel, position: Int) {
        val infoFragment = PlayerInfoPagerFragment()
        val playerTeamList = ArrayList<MyTeamPlayerModel>()

        // Adds one copy of the player per match, each carrying the tapped row's season points, so
        // this list lines up index by index with the match IDs and short names below.
        for (i in 0 until fragment.playerMatches.size) {
            val model = fragment.playerModel!!.copy().apply { this.playerPoints = playerSeasonData.seasonPoints }
            playerTeamList.add(model)
        }
        val playerMatchIDs = ArrayList(fragment.playerMatches.map { it.id ?: "" })
        val matchFormat = fragment.matchModel?.matchFormat
        val playerTeamShortNames = ArrayList(fragment.playerMatches.map { it.match?.shortname ?: "" })

        infoFragment.arguments = PlayerInfoPagerFragment.newInstance(playerTeamList, playerMatchIDs, matchFormat, playerTeamShortNames, position)
        (fragment.activity as BaseAct).replaceFragment(infoFragment, R.id.container, true, false, null, true, true)
    }
}
