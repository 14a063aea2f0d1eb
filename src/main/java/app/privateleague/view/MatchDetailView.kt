/*
 * Declares the callbacks a match-detail screen implements to receive results: one method per
 * response model, an update hook with a message and two integer codes, and error callbacks that
 * take a raw JsonElement. Several methods share a parameter type, so the method called, not the
 * data type, selects the handling.
 */
package app.privateleague.view

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerScore
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers

import com.google.gson.JsonElement

interface MatchDetailView {
    /**
     * The interface gives the request code and sub-code no fixed meaning; implementations must
     * agree with callers on their values.
     */
    fun onMatchUpdate(message: String, requestCode: Int, subCode: Int)
    /**
     * showMatchDetail and showMatchInfo both take ResMatchDetail, so an implementation can tell
     * the two uses apart only by which method is invoked.
     */
    fun showMatchDetail(matchDetail: ResMatchDetail)
    fun showJoinedLeague(joinedLeague: ResJoinedLeague)
    fun showMatchInfo(matchDetail: ResMatchDetail)
    fun showMatch(match: MatchModel)
    fun showMyTeam(myTeam: ResMyTeam)
    fun showCreatedTeam(chat: ResCreateTeam)
    fun showPlayerScore(chat: ResPlayerScore)
    /**
     * showLeaderboard and showLeaderboardPage share ResLeaderboard, and showSimpleResult and
     * showActionResult share BaseResponse. A caller that switches between the two methods of a
     * pair changes which handler runs on the screen.
     */
    fun showLeaderboard(leaderboard: ResLeaderboard)
    fun showLeaderboardPage(leaderboard: ResLeaderboard)
    fun showSimpleResult(chat: BaseResponse)
    fun showPlayerStats(playerStats: ResPlayerStats)
    fun showPlayerInfo(playerStats: ResPlayerInfo)
    fun showTeamPlayers(playerStats: ResTeamPlayers)

    fun showJoinLeagueResult(result: ResJoinLeague)
    /**
     * Both error callbacks take the same JsonElement type, so the screen decides which handling applies by
     * which callback fires.
     */
    fun showCheckError(error: JsonElement)
    fun showLoadError(error: JsonElement)
    fun showActionResult(result: BaseResponse)
    fun showContestDetail(result: ResContestDetailModel)
    fun showSingleJoinedLeague(joinedLeague: ResSingleJoinedLeague)
    /**
     * showJoinedMatchPlayersResult and showJoinedMatchPlayers both receive ResJoinedMatchPlayers,
     * so an implementation that handles them differently relies on each caller using the right
     * method.
     */
    fun showJoinedMatchPlayersResult(players: ResJoinedMatchPlayers)
    fun showJoinedMatchPlayers(players: ResJoinedMatchPlayers)
    fun showSeasonPoints(matchDetail: ResSeasonPoints)
}
