/*
 * A BaseActivity that shows the act_join_league layout and implements MatchDetailView without
 * acting on any of it. It supplies its layout id, cache key and screen name through overrides.
 * init has nothing to set up, and every view callback returns without touching the UI or any
 * state. Match data, teams, join results, player data, leaderboards and errors all end here
 * unused.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import com.tornera.fantasy.R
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

import app.base.BaseActivity
import app.privateleague.view.MatchDetailView

/**
 * Every MatchDetailView callback here has an empty body, so results passed to this screen change
 * nothing on it. Any new handling belongs in these overrides.
 */
class JoinPrivateLeagueAct : BaseActivity(), MatchDetailView {
    companion object {

    }

    /**
     * Taken from the runtime class of this instance, with no package part; getCacheKey returns it.
     */
    val className: String = this.javaClass.simpleName


    /**
     * The cache key is the simple class name, so all instances of this screen share one key.
     */
    override fun getCacheKey(): String {
        return className
    }

    /**
     * A null screen name means this screen reports no name of its own.
     */
    override fun getScreenName(): String? {
        return null
    }

    /**
     * Nothing is read from the intent and no view is bound, so the act_join_league layout is shown
     * as inflated.
     */
    override fun init() {
    }

    /**
     * Match details reaching this screen are dropped; nothing is drawn from them.
     */
    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }


    /**
     * Team creation and the user's own teams are ignored too, so no team list appears.
     */
    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showMyTeam(team: ResMyTeam) {

    }



    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    /**
     * A join result is neither shown nor followed up, so the screen neither closes nor navigates
     * after a join.
     */
    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    /**
     * Both error callbacks take o_2 and are ignored like the rest.
     */
    override fun showCheckError(pointSystem: JsonElement) {

    }

    /**
     * A match model handed in here is not kept, so later callbacks have no match to refer to.
     */
    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    /**
     * Both BaseResponse callbacks discard their response, message included.
     */
    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    /**
     * Player scores, stats and info, season points and leaderboard pages are all likewise
     * discarded.
     */
    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    /**
     * Load errors produce no message either.
     */
    override fun showLoadError(response: JsonElement) {

    }

    /**
     * Nothing is shown for an update, whatever message and numbers it carries.
     */
    override fun onMatchUpdate(errorMessage: String, gravity: Int, duration: Int) {

    }

    /**
     * The whole visible screen is this layout, because init binds nothing inside it.
     */
    override fun getLayoutId(): Int {
        return R.layout.act_join_league
    }
}
