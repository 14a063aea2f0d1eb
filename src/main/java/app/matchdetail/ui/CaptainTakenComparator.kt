/*
 * Orders MyTeamPlayerModel items by captainTakenCount, passing the second item first so
 * AppUtils.compareValues' order is reversed.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import app.util.AppUtils
import java.util.Comparator

class CaptainTakenComparator<T> : Comparator<T> {

    override fun compare(t1: T, t2: T): Int {
        return AppUtils.compareValues((t2 as MyTeamPlayerModel).captainTakenCount,(t1 as MyTeamPlayerModel).captainTakenCount)
    }
}
