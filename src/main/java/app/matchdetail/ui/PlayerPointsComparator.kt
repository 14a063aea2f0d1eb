/*
 * Orders players by scored points, leaving the comparison itself to AppUtils.compareValues.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.util.AppUtils

class PlayerPointsComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(a: MyTeamPlayerModel, b: MyTeamPlayerModel): Int {
        return AppUtils.compareValues(a.scoredPoints,b.scoredPoints)
    }

}
