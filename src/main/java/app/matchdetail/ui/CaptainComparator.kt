/*
 * Orders players by how many times each was taken as captain, deferring the comparison to
 * AppUtils.compareValues.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.util.AppUtils

class CaptainComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(a: MyTeamPlayerModel, b: MyTeamPlayerModel): Int {
        return AppUtils.compareValues(a.captainTakenCount,b.captainTakenCount)
    }

}
