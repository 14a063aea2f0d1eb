/*
 * Orders players by how many teams took them, leaving the comparison to AppUtils.compareValues.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.util.AppUtils

class PlayerSelectedByComparator : Comparator<MyTeamPlayerModel> {
    override fun compare(a: MyTeamPlayerModel, b: MyTeamPlayerModel): Int {
        return AppUtils.compareValues(a.playerTakenCount,b.playerTakenCount)
    }

}
