/*
 * Declares the match-level calls: league listings, team creation and editing, league joining,
 * leaderboards and player statistics. All methods return Retrofit Calls on absolute paths, so each
 * must be executed or enqueued by the caller and cannot be rerun without cloning. createTeam and
 * editTeam share the ReqCreateTeam body, while joinLeague posts a prebuilt body and the team-count
 * call returns untyped JSON. Every path id is a non-null String, URL-encoded into its placeholder,
 * so no method here can be handed a null id.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.request.ReqCreateTeam
import com.tornera.fantasy.api.model.match_details.request.ReqSwitchTeam
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResMatchInfo
import com.tornera.fantasy.api.model.match_details.response.ResMyTeams
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MatchDetailModule {
    /**
     * sportsType is a required query string appended to the match path. The response model is the
     * same ResMatchDetail that getMyLeagues returns, so both lists parse with one type.
     */
    @GET("https://api.fantasy-league.example/api/user/match-league/{MATCH_ID}/list/v2")
    fun getLeagues(
        @Path("MATCH_ID") matchId: String,
        @Query("sportsType") sportsType: String
    ):
            Call<ResMatchDetail>

    @GET("https://api.fantasy-league.example/api/user/match/{MATCH_ID}/v1")
    fun getMatchInfo(@Path("MATCH_ID") matchId: String):
            Call<ResMatchInfo>

    @GET("https://api.fantasy-league.example/api/user/user-team/teams/{MATCH_ID}/v3")
    fun getMyTeams(@Path("MATCH_ID") matchId: String):
            Call<ResMyTeams>

    @GET("https://api.fantasy-league.example/api/user/match-league/{id}/v1")
    fun getContestDetail(@Path("id") id: String):
            Call<ResContestDetailModel>

    /**
     * The ReqCreateTeam model is serialized by the client's converter. The reply is ResCreateTeam,
     * whereas editTeam, sending the same body, only gets a BaseResponse.
     */
    @POST("https://api.fantasy-league.example/api/user/user-team/v3")
    fun createTeam(@Body createTeam: ReqCreateTeam):
            Call<ResCreateTeam>

    /**
     * Uses PUT on a path keyed by TEAM_ID with the same body shape as createTeam, so one request
     * builder can feed both calls.
     */
    @PUT("https://api.fantasy-league.example/api/user/user-team/{TEAM_ID}/v3")
    fun editTeam(
        @Path("TEAM_ID") teamId: String,
        @Body createTeam: ReqCreateTeam
    ):
            Call<BaseResponse>

    /**
     * The parameter named teamId fills the {USER_LEAGUE_ID} placeholder. The ReqSwitchTeam body
     * goes through the converter, and only a BaseResponse comes back.
     */
    @PUT("https://api.fantasy-league.example/api/user/user-league/switch-team/{USER_LEAGUE_ID}/v1")
    fun switchTeam(
        @Path("USER_LEAGUE_ID") teamId: String,
        @Body createTeam: ReqSwitchTeam
    ):
            Call<BaseResponse>

    @GET("https://api.fantasy-league.example/api/user/user-team-count/{MATCH_ID}/v1")
    fun getMyMatchTeamCount(
        @Path("MATCH_ID") matchId: String
    ): Call<JsonElement>

    /**
     * The body is sent unchanged as a prebuilt RequestBody, so its content type and JSON are
     * whatever the caller encoded.
     */
    @POST("https://api.fantasy-league.example/api/user/user-league/join-league/v3")
    fun joinLeague(@Body req: RequestBody):
            Call<ResJoinLeague>

    /**
     * Parses into ResMatchDetail, like getLeagues, but is scoped by match id alone, with no
     * sportsType query.
     */
    @GET("https://api.fantasy-league.example/api/user/user-league/join-list/{MATCH_ID}/v3")
    fun getMyLeagues(
        @Path("MATCH_ID") matchId: String
    ): Call<ResMatchDetail>

    @GET("https://api.fantasy-league.example/api/user/user-team-unique-players/{MATCH_ID}/v1")
    fun getSelectedMatchPlayerIDs(
        @Path("MATCH_ID") matchId: String
    ): Call<ResJoinedMatchPlayers>

    /**
     * Shares ResJoinedMatchPlayers with getSelectedMatchPlayerIDs. The only difference is which id
     * scopes the request: a match-league id here versus a match id there.
     */
    @GET("https://api.fantasy-league.example/api/user/user-team-unique-players-league/{MATCH_LEAGUE_ID}/v2")
    fun getSelectedLeaguePlayerIDs(
        @Path("MATCH_LEAGUE_ID") matchLeagueId: String
    ): Call<ResJoinedMatchPlayers>

    /**
     * The argument is substituted for {USER_TEAM_ID}, and the reply parses as ResTeamPlayers.
     */
    @GET("https://api.fantasy-league.example/api/user/user-team/team-player-leaderboard/{USER_TEAM_ID}/v2")
    fun getTeamPlayers(@Path("USER_TEAM_ID") matchLeagueId: String): Call<ResTeamPlayers>

    /**
     * The argument goes into {MATCH_ID}, so a match id selects the result.
     */
    @GET("https://api.fantasy-league.example/api/user/user-league/join/{MATCH_ID}/v1")
    fun getJoinedLeagueIds(@Path("MATCH_ID") matchLeagueId: String): Call<ResJoinedLeague>

    @GET("https://api.fantasy-league.example/api/user/user-league/join-details/{MATCH_LEAGUE_ID}/v1")
    fun getJoinedLeagueDetail(@Path("MATCH_LEAGUE_ID") matchLeagueId: String):
            Call<ResSingleJoinedLeague>

    /**
     * Paging uses nOffset plus an optional nLimit: a null limit drops nLimit from the query,
     * leaving the page size to the server, and offset 0 asks for the first rows. nPutTime is
     * passed through unchanged as a string with every page request.
     */
    @GET("https://api.fantasy-league.example/api/user/leaderboard/list/{iMatchLeagueId}/v2")
    fun getLeaderboard(
        @Path("iMatchLeagueId") matchLeagueId: String,
        @Query("nOffset") offset: Int,
        @Query("nPutTime") nPutTime: String,
        @Query("nLimit") limit: Int?
    ): Call<ResLeaderboard>

    /**
     * Returns the same ResLeaderboard model as getLeaderboard but takes no paging parameters,
     * keyed only by the id in the path.
     */
    @GET("https://api.fantasy-league.example/api/user/leaderboard/my-teams/{id}/v2")
    fun getLeaderboardMyTeams(
        @Path("id") id: String
    ): Call<ResLeaderboard>

    @GET("https://api.fantasy-league.example/api/user/match-player/{MATCH_ID}/v2")
    fun getPlayerStats(
        @Path("MATCH_ID") matchId: String
    ): Call<ResPlayerStats>

    /**
     * The parameter named matchId is substituted for {iMatchPlayerId}. getPlayerSeasonInfo fills
     * the same placeholder name on its season-point path.
     */
    @GET("https://api.fantasy-league.example/api/user/match-player-info/{iMatchPlayerId}/v1")
    fun getPlayerInfo(
        @Path("iMatchPlayerId") matchId: String
    ): Call<ResPlayerInfo>

    @GET("https://api.fantasy-league.example/api/user/match-player/season-point/{iMatchPlayerId}/v2")
    fun getPlayerSeasonInfo(
        @Path("iMatchPlayerId") matchId: String
    ): Call<ResSeasonPoints>
}
