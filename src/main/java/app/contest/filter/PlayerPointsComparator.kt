/*
 * Orders players by points, highest first, because the arguments go to AppUtils.compareNumbers in
 * swapped order.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

class PlayerPointsComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(o1: MyTeamPlayerModel, o2: MyTeamPlayerModel): Int {
        return AppUtils.compareNumbers(o2.playerPoints, o1.playerPoints)
    }
}
