package app.leaderboard

import app.base.BaseViewModel
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries
import g.s.a0

/**
 * gameCategory is fixed per instance and is what SeriesListLoad fetches series for.
 */
class SeriesLeaderboardViewModel(
    val gameCategory: String, val repo: SeriesLeaderboardRepo
) : BaseViewModel<SeriesLeaderboardRepo>(repo) {

    val seriesList = a0<ArrayList<LeaderboardSeries>>(arrayListOf())
    val seriesNames = a0<ArrayList<String>>(arrayListOf())
    val loading = a0(false)
}
