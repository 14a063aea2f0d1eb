/*
 * Compares players by seasonPoints with the arguments swapped, so the result is the reverse of
 * AppUtils.compareNumbers order.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import java.util.Comparator

internal class SeasonPointsComparator2 : Comparator<MyTeamPlayerModel> {
    override fun compare(p0: MyTeamPlayerModel, p1: MyTeamPlayerModel): Int {
        return AppUtils.compareNumbers(p1.seasonPoints, p0.seasonPoints)
    }
}
