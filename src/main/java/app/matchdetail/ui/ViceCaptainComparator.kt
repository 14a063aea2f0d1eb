/*
 * Orders players by how many times each was taken as vice-captain, using AppUtils.compareValues.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.util.AppUtils

class ViceCaptainComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(a: MyTeamPlayerModel, b: MyTeamPlayerModel): Int {
        return AppUtils.compareValues(a.viceCaptainTakenCount,b.viceCaptainTakenCount)
    }

}
