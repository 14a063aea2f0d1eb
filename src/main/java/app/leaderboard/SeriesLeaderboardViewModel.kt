/*
 * Holds the series leaderboard state for one game category, which SeriesListLoad and
 * LeaderboardCategoryLoad fill.
 */
package app.leaderboard

import app.base.BaseViewModel
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries
import androidx.lifecycle.MutableLiveData

class SeriesLeaderboardViewModel(
    val gameCategory: String, val repo: SeriesLeaderboardRepo
) : BaseViewModel<SeriesLeaderboardRepo>(repo) {

    @JvmField val seriesList = MutableLiveData<ArrayList<LeaderboardSeries>>(arrayListOf())
    /**
     * SeriesListLoad fills this list so that it lines up index for index with seriesList.
     */
    val seriesNames = MutableLiveData<ArrayList<String>>(arrayListOf())
    val loading = MutableLiveData(false)
}
