package app.matchdetail.ui

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.base.BaseAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct

/**
 * PlayerClickHandler: opens the player info screen when a player row is clicked.
 */
class PlayerClickHandler(private val fragment: PlayerStatsFragment) :
        Function3<View, MyTeamPlayerModel, Int, Unit> {

    /**
     * Only the two row container ids open the screen. Clicks from any other view are ignored.
     */
    override fun invoke(view: View, item: MyTeamPlayerModel, position: Int) {
        with(fragment) {
            when (view.id) {
                R.id.horizontal_scroll_child, R.id.ll_main -> {
                    // The host activity must be a BaseAct or the cast throws. A null gameCategory is
                    // passed as an empty string.
                    PlayerInfoAct.start(requireActivity() as BaseAct, playerList, matchModel, gameCategory
                                    ?: "", position, true)
                }
            }
        }
    }
}
