package app.matchdetails.listeners

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

// Highest combined points first; a pair whose first player has no score counts as zero
class ScoredPointsComparator : Comparator<Pair<MyTeamPlayerModel, MyTeamPlayerModel>> {
    override fun compare(
        lhs: Pair<MyTeamPlayerModel, MyTeamPlayerModel>,
        rhs: Pair<MyTeamPlayerModel, MyTeamPlayerModel>
    ): Int {
        // Arguments are swapped for descending order. For example, totals of 40.0 and 25.5 sort
        // 40.0 first.
        return compareValues(
            rhs.first.scoredPoints?.plus(rhs.second.scoredPoints
                ?: 0.0) ?: 0.0, lhs.first.scoredPoints?.plus(lhs.second.scoredPoints ?: 0.0) ?: 0.0
        )
    }
}
