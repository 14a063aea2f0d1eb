/*
 * Callbacks for a leaderboard screen: an error callback, the leaderboard result, a plain
 * BaseResponse result and the updated profile.
 */
package app.banner.view

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResProfile

interface LeaderboardView {
    fun onMatchUpdate(error: String, errorCode: Int, request: Int)
    fun onLeaderboard(message: ResLeaderShipBoard)
    fun onBaseResponse(message: BaseResponse)
    fun onProfileUpdated(response: ResProfile)
}
