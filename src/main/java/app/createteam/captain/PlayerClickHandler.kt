/*
 * Handles taps inside one row of the captain-selection list, choosing what to do from the id of
 * the tapped view. A tap on the profile image opens the player info screen for that single player.
 * A tap on either role button rewrites the role flags across the fragment's selectedPlayers,
 * giving the role to the tapped player and clearing it from the rest. It then redraws the sticky
 * list so the rows show the new flags.
 */
package app.createteam.captain

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct

/**
 * Called as a plain function with the tapped view, the row's player and its position; the position
 * is not read.
 */
class PlayerClickHandler(private val fragment: SelectCaptainFragment) :
    (View, MyTeamPlayerModel, Int) -> Unit {
    override fun invoke(
        view: View,
        data: MyTeamPlayerModel,
        position: Int
    ) {
        // Taps on views with any other id do nothing.
        when (view.id) {
            R.id.iv_player_profile -> {
                // Sends a one-element list holding only the tapped player; the 0 and true are
                // passed through as they are.
                PlayerInfoAct.start(
                    fragment.requireActivity() as BaseActivity,
                    arrayListOf(data),
                    fragment.matchModel,
                    fragment.contestCode,
                    0, true
                )
            }

            R.id.tv_select_captain -> {
                // Example: tapping B while A is captain sets B to captain 1 and vice-captain 0,
                // and sets A's captain to 0 while A's vice-captain flag stays as it was.
                fragment.selectedPlayers.forEach { model: MyTeamPlayerModel ->
                    if (data.playerId != null) {
                        if (model.playerId == data.playerId) {
                            model.captain = 1
                            // Clearing vice-captain here keeps one player from holding both roles.
                            model.viceCaptain = 0
                        } else {
                            model.captain = 0
                        }
                    }
                }
                // Redraws every row, since the flags of several rows may have changed in one tap.
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.rv_sticky_captain_v_captain).adapter?.notifyDataSetChanged()
            }

            R.id.tv_select_v_captain -> {
                // Works like the captain branch with the roles swapped, so picking a vice-captain
                // removes that player's captaincy.
                fragment.selectedPlayers.forEach { model: MyTeamPlayerModel ->
                    data.playerId?.let {
                        if (model.playerId == data.playerId) {
                            model.viceCaptain = 1
                            model.captain = 0
                        } else {
                            model.viceCaptain = 0
                        }
                    }
                }
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.rv_sticky_captain_v_captain).adapter?.notifyDataSetChanged()
            }
        }
    }
}
