/*
 * Orders players by playerTakenCount descending by passing p2 before p1 to
 * AppUtils.compareNullable, so 80 sorts before 20.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

class ReverseTakenCountComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(
        p1: MyTeamPlayerModel,
        p2: MyTeamPlayerModel
    ): Int {
        return AppUtils.compareNullable(p2.playerTakenCount, p1.playerTakenCount)
    }
}
