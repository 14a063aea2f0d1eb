/*
 * Orders players by playerPoints ascending, delegating comparison and null ordering to
 * AppUtils.compareNullable.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

class PlayerPointsComparator2 : Comparator<MyTeamPlayerModel> {
    override fun compare(
        p1: MyTeamPlayerModel,
        p2: MyTeamPlayerModel
    ): Int {
        return AppUtils.compareNullable(p1.playerPoints, p2.playerPoints)
    }
}
