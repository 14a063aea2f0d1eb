/*
 * Declares the Retrofit endpoints of the private-league flow: one GET that reads a league setting,
 * and POSTs that price an entry fee, fetch a prize breakup, verify a contest code and create a
 * contest. Each method only builds a Call. Nothing is sent until the caller enqueues or executes
 * it, as JoinPrivateLeagueFrag does with checkContestCode and ApiCallback.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.match_details.response.ResCreatePrivateContest
import com.tornera.fantasy.api.model.private_league.request.ReqCheckContestCode
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Absolute URLs, so the base URL is ignored.
 */
interface PrivateLeagueModule {

    /**
     * Takes no parameters, so every call requests the same resource.
     */
    @GET("https://api.fantasy-league.example/api/user/setting/QuareLia/v2")
    fun getPrivateLeagueValidation():
            Call<ResPrivateLeagueValidation>

    /**
     * The RequestBody goes out as given, so the caller sets its media type and content; the same
     * holds for getWinningBreakup and createContest.
     */
    @POST("https://api.fantasy-league.example/api/user/private-league/calculate-fee/v2")
    fun calculateEntryFee(@Body body: RequestBody):
            Call<ResCalculateEntryFee>

    @POST("https://api.fantasy-league.example/api/user/private-league/prize-breakup/v2")
    fun getWinningBreakup(@Body body: RequestBody):
            Call<ResWinningBreakup>

    /**
     * Verifying a code and creating a contest both parse into ResCreatePrivateContest, so one
     * response handler can serve both.
     */
    @POST("https://api.fantasy-league.example/api/user/private-league/verify-code/v1")
    fun checkContestCode(@Body body: ReqCheckContestCode):
            Call<ResCreatePrivateContest>

    @POST("https://api.fantasy-league.example/api/user/private-league/v2")
    fun createContest(@Body body: RequestBody):
            Call<ResCreatePrivateContest>
}
