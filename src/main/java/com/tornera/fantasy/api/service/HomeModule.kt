/*
 * Collects the calls under the user match, banner and notification paths, plus push-token
 * subscription. Every method except getActiveSports returns a Call that must be executed or
 * enqueued once, and cloned to retry. getActiveSports is a suspend function that yields the body
 * directly. Three list endpoints (upcoming, streamed and the user's own matches) share
 * ResMatchList as their response model, so one parser serves all three.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeModule {

    /**
     * Retrofit does not accept a null path value, so a null place makes the request fail instead
     * of dropping the segment. Non-null values are URL-encoded into {PLACE}.
     */
    @GET("https://api.fantasy-league.example/api/user/banner/list/{PLACE}/v1")
    fun getBannersList(@Path("PLACE") place: String?): Call<JsonElement>

    /**
     * A null sportsType leaves the query parameter out, so the request carries no sport filter.
     */
    @GET("https://api.fantasy-league.example/api/user/match/list/v1")
    fun getUpcomingMatchList(@Query("sportsType") sportsType: String?): Call<ResMatchList>

    @GET("https://api.fantasy-league.example/api/user/match/stream-button/v1")
    fun getAppText():
            Call<ResStreamButtonVisibility>


    /**
     * Paging is offset-based: with nLimit 20, the second page uses nOffset 20. A null matchStatus
     * fails the request because path values cannot be null.
     */
    @GET("https://api.fantasy-league.example/api/user/match/stream-list/{MATCH_STATUS}/v1")
    fun getLiveMatchesAPI(
        @Path("MATCH_STATUS") matchStatus: String?,
        @Query("nLimit") nLimit: Int, @Query("nOffset") offset: Int
    ): Call<ResMatchList>

    @GET("https://api.fantasy-league.example/api/user/view-scorecard/{iMatchId}/v1")
    fun viewScorecard(@Path("iMatchId") matchId: String): Call<ResScoreCard>

    @GET("https://api.fantasy-league.example/api/user/my-matches/list/v4")
    fun getMyMatches(
        @Query("sportsType") sportsType: String,
        @Query("type") type: String
    ): Call<ResMatchList>

    @POST("https://api.fantasy-league.example/api/user/notification/list/v1")
    fun getNotifications(
        @Body body: RequestBody
    ): Call<ResNotificationList>

    @POST("https://api.fantasy-league.example/api/user/subscribe-push-token/v1")
    fun sendFcmToken(
        @Body body: RequestBody
    ): Call<BaseResponse>

    @GET("https://api.fantasy-league.example/api/user/notification/unread-count/v1")
    fun getNotificationCount(): Call<ResNotificationCount>

    /**
     * Must be called from a coroutine. A non-2xx reply surfaces as a thrown HttpException instead
     * of a JsonElement, and the raw JSON is left for the caller to read.
     */
    @GET("https://api.fantasy-league.example/api/user/match/active-sports/v2")
    suspend fun getActiveSports(): JsonElement

}
