/*
 * Orders players by playerTakenCount ascending; ReverseTakenCountComparator swaps the arguments.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

class TakenCountComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(
        p1: MyTeamPlayerModel,
        p2: MyTeamPlayerModel
    ): Int {
        return AppUtils.compareNullable(p1.playerTakenCount, p2.playerTakenCount)
    }
}
