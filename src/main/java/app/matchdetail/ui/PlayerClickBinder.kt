/*
 * Opens the player info screen when a player row in the team preview is clicked, passing a list of
 * players to page through. Clicks on views other than ll_main do nothing.
 */
package app.matchdetail.ui

import android.view.View
import app.base.BaseAct
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct

class PlayerClickBinder(fragment: TeamPreviewFragment) : (View, MyTeamPlayerModel, Int) -> Unit {

    private val fragment = fragment

    override fun invoke(view: View, myTeamPlayerModel: MyTeamPlayerModel, position: Int) {

        when (view.id) {
            R.id.ll_main -> {

                val playerList = ArrayList<MyTeamPlayerModel>()

                // For an upcoming match the list holds only the clicked player, so its index is 0.
                // Otherwise it holds every player of every role group, in order.
                if(fragment.matchModel?.matchStatus == MatchStatus.Upcoming){
                    playerList.add(myTeamPlayerModel)
                }
                else{
                    fragment.playerRoleList?.forEach {
                        playerList.addAll(it.players ?: listOf())
                    }
                }

                // matchModel!! throws if the fragment has no match. indexOf returns -1 if the
                // clicked player is not in the list.
                PlayerInfoAct.start(fragment.requireActivity() as BaseAct, playerList, fragment.matchModel!!, fragment.matchKey, playerList.indexOf(myTeamPlayerModel), false)
            }
        }

    }
}
