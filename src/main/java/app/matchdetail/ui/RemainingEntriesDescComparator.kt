/*
 * Sorts LeaguesModel items by remaining entries, most first, by swapping the arguments; other
 * types fail the cast.
 */
package app.matchdetail.ui

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.LeaguesModel

class RemainingEntriesDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return AppUtils.compareValues((b as LeaguesModel).remainingEntries, (a as LeaguesModel).remainingEntries)
    }
}
