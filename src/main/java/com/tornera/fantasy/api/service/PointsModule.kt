/*
 * Fetches scoring-point data as raw JSON, leaving all parsing to the caller.
 */
package com.tornera.fantasy.api.service

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PointsModule {

    @GET("https://api.fantasy-league.example/api/user/score-point/v1")
    fun getPointsSystem(@Query("eFormat") eFormat: String): Call<JsonElement>

    /**
     * A null id cannot fill the path, so Retrofit fails the request instead of omitting the
     * segment.
     */
    @GET("https://api.fantasy-league.example/api/user/match-player/score-point/{iMatchPlayerId}/v1")
    fun getMatchPlayerPoints(@Path("iMatchPlayerId") matchLeagueId: String?): Call<JsonElement>
}
