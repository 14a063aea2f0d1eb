/*
 * Wraps each leaderboard API call in BaseRepository.processRequest. The callers treat the results
 * as nullable.
 */
package app.leaderboard

import app.base.BaseRepository
import com.tornera.fantasy.api.model.leaderboard.request.ReqLeaderboardSeries
import com.tornera.fantasy.main.dashboard.leaderboard.SeriesLeaderboardApi

class SeriesLeaderboardRepo(val api: SeriesLeaderboardApi) : BaseRepository() {

    /**
     * Only the series list sends a request body built from the game category. The other three
     * calls pass a plain id.
     */
    suspend fun getSeriesLeaderboardList(gameCategory: String) =
        processRequest { api.getSeriesLeaderboardList(ReqLeaderboardSeries(gameCategory)) }

    suspend fun getSeriesLeaderboardDetail(seriesId: String) =
        processRequest { api.getSeriesLeaderboardDetail(seriesId) }

    suspend fun getSeriesLeaderboardMyRank(categoryId: String) =
        processRequest { api.getSeriesLeaderBoardMyRank(categoryId) }

    suspend fun getSeriesLeaderboardRank(categoryId: String) =
        processRequest { api.getSeriesLeaderBoardRank(categoryId) }
}
