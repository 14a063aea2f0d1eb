/*
 * Sorts LeaguesModel items by price, lowest first; an item of any other type fails the cast.
 */
package app.matchdetail.ui

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.LeaguesModel

class PriceAscComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return AppUtils.compareValues((a as LeaguesModel).price, (b as LeaguesModel).price)
    }
}
