/*
 * Defines the Retrofit service for series leaderboards. A POST returns the series list for a
 * request body. A series id then gives its categories, and a category id gives either all ranks or
 * the caller's own rank. Each call is a suspend function returning the raw Response, so callers
 * check the status and body themselves. Each endpoint has an absolute URL, which Retrofit uses in
 * place of the base URL.
 */
package com.tornera.fantasy.main.dashboard.leaderboard

import com.tornera.fantasy.api.model.leaderboard.request.ReqLeaderboardSeries
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboardSeries
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboardSeriesDetail
import com.tornera.fantasy.api.model.leaderboard.response.ResSeriesLeaderBoardMyRank
import com.tornera.fantasy.api.model.leaderboard.response.ResSeriesLeaderBoardRank
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SeriesLeaderboardApi {

    @POST("https://apiv2.fantasyleague.example/api/user/series-leaderboard/v1")
    suspend fun getSeriesLeaderboardList(
        @Body leaderboardSeries: ReqLeaderboardSeries
    ): Response<ResLeaderboardSeries>

    /**
     * Retrofit URL-encodes seriesId and puts it in place of the SERIES_ID segment.
     */
    @GET("https://apiv2.fantasyleague.example/api/user/series-leaderboard-category-list/{SERIES_ID}/v1")
    suspend fun getSeriesLeaderboardDetail(
        @Path("SERIES_ID") seriesId: String
    ): Response<ResLeaderboardSeriesDetail>

    @GET("https://apiv2.fantasyleague.example/api/user/series-leaderboard-get-allrank/{SERIES_CATEGORY_ID}/v1")
    suspend fun getSeriesLeaderBoardRank(
        @Path("SERIES_CATEGORY_ID") seriesCategoryId: String
    ): Response<ResSeriesLeaderBoardRank>

    /**
     * Takes the same category id as getSeriesLeaderBoardRank but returns a
     * ResSeriesLeaderBoardMyRank instead.
     */
    @GET("https://apiv2.fantasyleague.example/api/user/series-leaderboard-get-myrank/{SERIES_CATEGORY_ID}/v1")
    suspend fun getSeriesLeaderBoardMyRank(
        @Path("SERIES_CATEGORY_ID") seriesCategoryId: String
    ): Response<ResSeriesLeaderBoardMyRank>
}
