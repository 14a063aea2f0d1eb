/*
 * Orders league prices by starting rank, rankFrom, lowest first, using AppUtils.compareNumbers.
 */
package app.contest.filter

import app.util.AppUtils
import com.tornera.fantasy.api.model.match_details.LeaguePrice

class RankComparator : Comparator<LeaguePrice> {
    override fun compare(o1: LeaguePrice, o2: LeaguePrice): Int {
        return AppUtils.compareNumbers(o1.rankFrom, o2.rankFrom)
    }
}
