package app.leaderboard

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries
import g.s.a0

class LeaderboardCategoryLoad(
    private val viewModel: SeriesLeaderboardViewModel,
    private val series: LeaderboardSeries,
    private val categories: a0<ArrayList<LeaderboardCategory>>
) {

    suspend operator fun invoke() {

        val repo = viewModel.repo

        // A series without an id is requested with an empty id.
        val response = repo.getSeriesLeaderboardDetail(series.id ?: "")

        // A missing response empties the categories instead of keeping the previous ones.
        categories.d()?.clear()
        categories.d()?.addAll(response?.categoryList ?: emptyList())
        categories.k(categories.d())

        viewModel.statusLiveData.j(false)
    }
}
