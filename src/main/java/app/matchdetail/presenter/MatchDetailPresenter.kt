/*
 * Sends match-detail requests through an ApiManager taken from the view and turns each reply into
 * a call on MatchDetailView. Every request is enqueued with an integer request code and this
 * presenter as listener. onSuccess switches on that code to cast the reply to its model and pick
 * the view method, and onError forwards the failed code and index. The user's teams load in two
 * steps that share matchId and playerStats: getMyTeams or loadPlayerStats store matchId and ask
 * for player stats under code 58, the code-58 reply keeps those stats and asks for the teams under
 * code 30, and the code-30 reply builds each team from the kept stats. Calls are tracked on the
 * ApiManager under a class's simple name, mostly the javaClass passed in.
 */
package app.matchdetail.presenter

import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.convertObject
import app.privateleague.view.MatchDetailView
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.MyTeamPlayerIdModel
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResMatchInfo
import com.tornera.fantasy.api.model.match_details.response.ResMyTeams
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerScore
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers
import app.base.BaseAct
import app.base.BaseFrag
import app.network2.ApiCallback
import com.google.gson.JsonElement
import com.tornera.fantasy.api.model.match_details.request.ReqSwitchTeam
import retrofit2.Call

/**
 * The request code given when a call is enqueued is the only thing that ties a reply to its branch
 * here; index reaches the view only on error.
 */
class MatchDetailPresenter(private val matchDetailView: MatchDetailView) : ApiCallback2<Any> {

    /**
     * Written by getMyTeams and loadPlayerStats and read by the code-58 branch to request the
     * teams; a null value there is sent as an empty string.
     */
    private var matchId: String? = null
    /**
     * Read by the code-30 branch to turn player ids into player records; while it is still null,
     * every team comes out with an empty player list and a total of 0.0.
     */
    private var playerStats: ResPlayerStats? = null

    /**
     * Each branch casts responseModel to the model its request returns, so pairing a code with a
     * call of another type throws ClassCastException. A code with no branch is ignored.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, index: Int) {
        when (requestCode) {
            // Codes 31 and 28 share one view method.
            31 -> matchDetailView.showMatchDetail(responseModel as ResMatchDetail)
            28 -> matchDetailView.showMatchDetail(responseModel as ResMatchDetail)
            32 -> matchDetailView.showJoinLeagueResult(responseModel as ResJoinLeague)
            33 -> matchDetailView.showCreatedTeam(responseModel as ResCreateTeam)
            60 -> matchDetailView.showPlayerInfo(responseModel as ResPlayerInfo)
            89 -> matchDetailView.showJoinedLeague(responseModel as ResJoinedLeague)
            34 -> matchDetailView.showActionResult(responseModel as BaseResponse)
            37 -> matchDetailView.showSimpleResult(responseModel as BaseResponse)
            // Only a JsonElement response is acted on; any other type is dropped without reaching the
            // view.
            77 -> {
                when (responseModel) {
                    is JsonElement -> matchDetailView.showCheckError(responseModel)
                }
            }

            62 -> {
                val resMatchInfo: ResMatchInfo = responseModel as ResMatchInfo
                // The reply must carry matchInfo; a null value throws NullPointerException before
                // the view is called.
                val matchInfo: MatchModel = resMatchInfo.matchInfo!!
                matchDetailView.showMatch(matchInfo)
            }
            // Code 63 answers getLeaderboardMyTeams and code 64 answers getLeaderboard; both carry
            // a ResLeaderboard but reach different view methods.
            63 -> {
                val resLeaderboard: ResLeaderboard = responseModel as ResLeaderboard
                matchDetailView.showLeaderboard(resLeaderboard)
            }
            64 -> {
                val resLeaderboard: ResLeaderboard = responseModel as ResLeaderboard
                matchDetailView.showLeaderboardPage(resLeaderboard)
            }
            94 -> {
                matchDetailView.showJoinedMatchPlayers(responseModel as ResJoinedMatchPlayers)
            }
            51 -> {
                matchDetailView.showPlayerStats(responseModel as ResPlayerStats)
            }
            // Only a JsonElement response is acted on; any other type is dropped without reaching the
            // view.
            87 -> {
                if (responseModel is JsonElement) {
                    matchDetailView.showLoadError(responseModel)
                }
            }

            // Code 76 answers getPlayerScore and arrives as raw JSON, which is converted here
            // rather than by the network layer.
            76 -> {
                if (responseModel is JsonElement) {
                    // A response that converts to null is not passed on.
                    val resPlayerScore: ResPlayerScore? = convertObject(responseModel, ResPlayerScore::class.java)
                    resPlayerScore?.let { matchDetailView.showPlayerScore(it) }
                }
            }

            93 -> {
                matchDetailView.showJoinedMatchPlayersResult(responseModel as ResJoinedMatchPlayers)
            }

            65 -> {
                val teamPlayers: ResTeamPlayers = responseModel as ResTeamPlayers
                // The view receives the model only after setCaptainVC has run on it.
                teamPlayers.setCaptainVC()
                matchDetailView.showTeamPlayers(teamPlayers)
            }

            58 -> {
                // the stats are kept to fill in the players of the teams loaded next
                playerStats = responseModel as ResPlayerStats
                // The teams request reuses the stored matchId and code 30, and it is tracked under
                // this class's name rather than under the caller's javaClass.
                val baseDelegate: ApiManager = getBaseDelegate()
                val call: Call<ResMyTeams> =
                    baseDelegate.serviceModule.matchDetailModule!!.getMyTeams(matchId ?: "")
                baseDelegate.trackCall(30, this@MatchDetailPresenter,
                    call, MatchDetailPresenter::class.java)
            }

            891 -> {
                matchDetailView.showSingleJoinedLeague(responseModel as ResSingleJoinedLeague)
            }

            86 -> {
                matchDetailView.showSeasonPoints(responseModel as ResSeasonPoints)
            }

            99 -> {
                matchDetailView.showContestDetail(responseModel as ResContestDetailModel)
            }

            // Each team's player ids are resolved against playerStats, captain and vice-captain
            // points are weighted, and the points are summed into totalPoints. For example, a
            // captain on 40, a vice-captain on 20 and one other player on 10 give 80 + 30 + 10 =
            // 120.
            30 -> {
                val resMyTeams: ResMyTeams? = responseModel as ResMyTeams?
                val myTeamModelList: List<MyTeamPlayerIdModel>? = resMyTeams?.data

                val resTeamProfile: ResMyTeam = ResMyTeam()
                // teamList starts empty, so a null reply or null data still gives the view a
                // profile, just with no teams.
                resTeamProfile.teamList = ArrayList()

                myTeamModelList?.forEach { myTeamModel ->

                    val playerIdList: List<String> = myTeamModel.playerIdList
                    val iCaptainId: String = myTeamModel.iCaptainId
                    val iViceCaptainId: String = myTeamModel.iViceCaptainId
                    val joinTeamModel: MyTeamModel = MyTeamModel()
                    joinTeamModel.teamId = myTeamModel.teamId
                    // userTeamId takes the same value as teamId.
                    joinTeamModel.userTeamId = myTeamModel.teamId
                    joinTeamModel.userId = myTeamModel.userId
                    joinTeamModel.matchId = myTeamModel.matchId
                    joinTeamModel.teamName = myTeamModel.teamName
                    joinTeamModel.playerList = ArrayList()

                    // An id with no match in playerStats is skipped, so a team's player list can
                    // be shorter than its id list. When an id appears twice in the stats, find
                    // takes the first one.
                    playerIdList.forEach { playerIds ->

                        val playerList = playerStats?.data?.players
                                ?.find { it.playerId == playerIds }

                        playerList?.run {
                            // captain scores double, vice-captain one and a half times
                            val players = playerList.copy()
                            // When the captain and vice-captain ids are equal, only the captain
                            // branch runs.
                            if (players.playerId == iCaptainId) {
                                players.captain = 1
                                // A null scoredPoints stays null here and counts as 0.0 in the
                                // total below.
                                players.scoredPoints = players.scoredPoints?.times(2)
                            } else if (players.playerId == iViceCaptainId) {
                                players.viceCaptain = 1
                                players.scoredPoints = (players.scoredPoints?.times(1.5))
                            }
                            joinTeamModel.playerList!!.add(players)
                        }
                    }
                    var totalPoints = 0.0
                    for (players in joinTeamModel.playerList!!) {
                        totalPoints += players.scoredPoints ?: 0.0
                    }
                    joinTeamModel.totalPoints = (totalPoints)

                    resTeamProfile.teamList!!.add(joinTeamModel)
                }
                matchDetailView.showMyTeam(resTeamProfile)
            }
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, index: Int) {
        // A null message is passed on as an empty string; requestCode and index tell the view
        // which call failed.
        matchDetailView.onMatchUpdate(error.message ?: "", requestCode, index)
    }

    /**
     * Checks BaseFrag (fragments and the dialogs built on it). Any other view is cast to BaseAct,
     * which throws if it is neither.
     */
    fun getBaseDelegate(): ApiManager {
        return when (matchDetailView) {
            is BaseFrag -> matchDetailView.preferenceStore
            else -> (matchDetailView as BaseAct).getCache()
        }
    }

    /**
     * Both properties call getBaseDelegate on every read, so they follow the same BaseFrag or
     * BaseAct rule.
     */
    val apiManager: ApiManager
        get() = getBaseDelegate()

    val repository: ApiManager
        get() = getBaseDelegate()

    /** Enqueues call with requestCode and registers it under tag's simple name. */
    private fun ApiManager.trackCall(requestCode: Int, listener: ApiCallback2<Any>, call: Call<*>, tag: Class<*>) {
        // The cast lets a call of any response type be enqueued with one ApiCallback, and
        // onSuccess then casts each reply back to its concrete model.
        @Suppress("UNCHECKED_CAST")
        (call as Call<Any>).enqueue(ApiCallback(listener, requestCode))
        // This resolves to a two-argument trackCall on ApiManager, which takes the tag's simple
        // name.
        trackCall(tag.simpleName, call)
    }

    /** Loads the player stats (code 58), which chain into the user's teams (code 30). */
    fun getMyTeams(matchId: String, javaClass: Class<*>) {
        this.matchId = matchId
        getBaseDelegate().getPlayerStats(matchId, this, 58, javaClass)
    }

    /** Loads the user's teams (codes 58 and 30) to pick those that join the contest. */
    fun joinContest(contestId: String, matchId: String, javaClass: Class<*>) = getMyTeams(matchId, javaClass)

    /**
     * Follows the same code-58-then-30 chain through loadPlayerStats, tagged with the view's
     * class; a null matchId is passed on as an empty string.
     */
    fun getMyTeams(gameCategory: String, matchId: String?) =
        loadPlayerStats(gameCategory, matchId ?: "", matchDetailView::class.java)

    /**
     * Only matchLeagueId is sent; the reply arrives as code 63 and goes to showLeaderboard.
     */
    fun getLeaderboardMyTeams(matchId: String, matchLeagueId: String, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!.getLeaderboardMyTeams(matchLeagueId)
        baseDelegate.trackCall(63, this, call, javaClass)
    }

    /** A null putTime is sent as an empty string, which the first page uses. */
    fun getLeaderboard(matchId: String, matchLeagueId: String, offset: Int, putTime: String?, limit: Int?, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!
            .getLeaderboard(matchLeagueId, offset, putTime ?: "", limit)
        // Replies to code 64 go to showLeaderboardPage, kept apart from the code-63 list of the
        // user's teams.
        baseDelegate.trackCall(64, this, call, javaClass)
    }

    /**
     * The reply arrives as code 37 and goes to showSimpleResult.
     */
    fun switchTeam(userLeagueId: String, reqSwitchTeam: ReqSwitchTeam, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!.switchTeam(userLeagueId, reqSwitchTeam)
        baseDelegate.trackCall(37, this, call, javaClass)
    }

    fun getPlayerInfo(matchPlayerId: String, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!.getPlayerInfo(matchPlayerId)
        // The reply arrives as code 60 and goes to showPlayerInfo.
        baseDelegate.trackCall(60, this, call, javaClass)
    }

    fun getPlayerScore(matchPlayerId: String, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        // Unlike the other calls, this one goes through pointsModule; its code-76 reply is
        // converted from JSON in onSuccess.
        val call = baseDelegate.serviceModule.pointsModule!!.getMatchPlayerPoints(matchPlayerId)
        baseDelegate.trackCall(76, this, call, javaClass)
    }

    fun getPlayerSeasonInfo(matchPlayerId: String, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!.getPlayerSeasonInfo(matchPlayerId)
        // The reply arrives as code 86 and goes to showSeasonPoints.
        baseDelegate.trackCall(86, this, call, javaClass)
    }

    /** The user's team count for the match, answered to showLoadError (code 87). */
    fun runCount(matchId: String, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()
        val call = baseDelegate.serviceModule.matchDetailModule!!.getMyMatchTeamCount(matchId)
        baseDelegate.trackCall(87, this, call, javaClass)
    }

    fun fetchJoinedLeagueIds(matchId: String, javaClass: Class<*>) {
        val baseDelegate: ApiManager = getBaseDelegate()
        val call: Call<ResJoinedLeague> =
            baseDelegate.serviceModule.matchDetailModule!!.getJoinedLeagueIds(matchId)
        // The reply arrives as code 89 and goes to showJoinedLeague.
        baseDelegate.trackCall(89, this@MatchDetailPresenter,
            call, javaClass)
    }

    fun fetchMatchInfo(matchId: String, javaClass: Class<*>) {
        val baseDelegate: ApiManager = getBaseDelegate()
        val call: Call<ResMatchInfo> = baseDelegate.serviceModule.matchDetailModule!!.getMatchInfo(matchId)
        // The code-62 reply is unwrapped to its matchInfo before showMatch is called.
        baseDelegate.trackCall(62, this@MatchDetailPresenter,
            call, javaClass)
    }

    fun loadPlayerStats(gameCategory: String, matchId: String, javaClass: Class<*>) {
        // matchId has to be stored before the stats are requested, because the code-58 reply reads
        // it to load the teams.
        this.matchId = matchId
        getBaseDelegate().getPlayerStats(matchId, this@MatchDetailPresenter,
            58, javaClass)
    }

    fun requestPlayerStats(matchId: String, javaClass: Class<*>) {
        // Code 51 only hands the stats to showPlayerStats; it sets neither matchId nor playerStats
        // and loads no teams. The call is tagged with the view's class.
        getBaseDelegate().getPlayerStats(matchId, this@MatchDetailPresenter,
            51, matchDetailView::class.java)
    }

    fun fetchSelectedPlayerIds(matchId: String, javaClass: Class<*>) {
        val baseDelegate: ApiManager = getBaseDelegate()
        val call: Call<ResJoinedMatchPlayers> =
            baseDelegate.serviceModule.matchDetailModule!!.getSelectedMatchPlayerIDs(matchId)

        // The reply arrives as code 93 and goes to showJoinedMatchPlayersResult, not to the
        // code-94 method.
        baseDelegate.trackCall(93, this@MatchDetailPresenter,
            call, javaClass)
    }

    fun fetchTeamPlayers(teamId: String, javaClass: Class<*>) {
        val baseDelegate: ApiManager = getBaseDelegate()
        val call: Call<ResTeamPlayers> = baseDelegate.serviceModule
            .matchDetailModule!!
            .getTeamPlayers(teamId)

        // Tagged with the view's class; the code-65 reply passes through setCaptainVC before it is
        // shown.
        baseDelegate.trackCall(65, this@MatchDetailPresenter,
            call, matchDetailView::class.java)
    }

    fun joinLeague(matchId: String, teamId: List<String>, promo: String?, javaClass: Class<*>) {
        val baseDelegate = getBaseDelegate()

        // The body always holds matchId under iMatchLeagueId, adds aUserTeamId only for a
        // non-empty teamId list, and adds sPromo only for a non-null promo. For example, an empty
        // list with a null promo sends only iMatchLeagueId.
        val call = baseDelegate.serviceModule.matchDetailModule!!.joinLeague(
            when {
                teamId.isEmpty() -> {
                    if (null != promo)
                        baseDelegate.buildJsonBody("iMatchLeagueId", matchId, "sPromo",
                            promo)
                    else
                        baseDelegate.buildJsonBody("iMatchLeagueId", matchId)
                }

                else -> {
                    if (null != promo)
                        baseDelegate.buildJsonBody("iMatchLeagueId", matchId, "aUserTeamId",
                            teamId, "sPromo", promo)
                    else
                        baseDelegate.buildJsonBody("iMatchLeagueId", matchId, "aUserTeamId",
                            teamId)
                }
            }
        )

        // The reply arrives as code 32 and goes to showJoinLeagueResult.
        baseDelegate.trackCall(32, this@MatchDetailPresenter, call, javaClass)
    }


}
