/*
 * Holds the state for one series-leaderboard rank screen, which SeriesLeaderboardRankLoadJob reads
 * and fills.
 */
package app.leaderboard

import app.base.BaseViewModel
import app.network3.PrefsManager
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardRank
import androidx.lifecycle.MutableLiveData

class SeriesLeaderboardRankViewModel(
    val repo: SeriesLeaderboardRepo, val prefUtil: PrefsManager
) : BaseViewModel<SeriesLeaderboardRepo>(repo) {

    /**
     * Needs to be set before the load job runs, because a null category sends empty-string ids to
     * both rank requests.
     */
    @JvmField var selectedCategory: LeaderboardCategory? = null
    val rankList = MutableLiveData<ArrayList<LeaderboardRank>>(arrayListOf())
    val loading = MutableLiveData(false)
}
