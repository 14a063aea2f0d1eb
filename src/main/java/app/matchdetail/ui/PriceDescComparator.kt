/*
 * Sorts LeaguesModel items by price, highest first, by swapping the arguments; other types fail
 * the cast.
 */
package app.matchdetail.ui

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.LeaguesModel

class PriceDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return AppUtils.compareValues((b as LeaguesModel).price, (a as LeaguesModel).price)
    }
}
