/*
 * Declares the account, wallet and KYC calls: profile reads and edits, OTP verification, deposits,
 * promocodes, payment and payout options, passbook history, document uploads, bank details and
 * withdrawals. Every method returns a Retrofit Call that the caller must execute or enqueue once.
 * Uploads pair two calls: a POST to a pre-signed-url endpoint, which answers with raw JSON, and
 * uploadDoc, which PUTs the bytes to whatever URL the caller passes. Typed request models go
 * through the client's converter, while RequestBody parameters are sent exactly as built.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.login.response.ResVerifyEmailNumber
import com.tornera.fantasy.api.model.profile.request.ReqAddBankDetails
import com.tornera.fantasy.api.model.profile.request.ReqDepositMoney
import com.tornera.fantasy.api.model.profile.request.ReqEditProfile
import com.tornera.fantasy.api.model.profile.request.ReqWithdrawAmount
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResBankDetails
import com.tornera.fantasy.api.model.profile.response.ResBankNames
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPayoutOptions
import com.tornera.fantasy.api.model.profile.response.ResPendingWithdrawal
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResPromocodes
import com.tornera.fantasy.api.model.profile.transactions.TransactionResponseModel

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ProfileModule {

    /**
     * Shares the ResProfile response model with getProfileInfo and saveProfile but reads from the
     * statistics path instead of the profile path.
     */
    @GET("https://api.fantasy-league.example/api/user/profile-statistics/v1")
    fun getProfileStatistics():
            Call<ResProfile>

    @GET("https://api.fantasy-league.example/api/user/leadership-board/v2")
    fun getLeaderShipBoard():
            Call<ResLeaderShipBoard>

    @GET("https://api.fantasy-league.example/api/user/profile/v2")
    fun getProfileInfo():
            Call<ResProfile>

    /**
     * saveProfile and updateProfilePicUrl both PUT to the same profile path. This one sends a
     * typed ReqEditProfile and parses ResProfile; the other sends a prebuilt body and returns raw
     * JSON.
     */
    @PUT("https://api.fantasy-league.example/api/user/profile/v1")
    fun saveProfile(@Body body: ReqEditProfile):
            Call<ResProfile>

    @PUT("https://api.fantasy-league.example/api/user/profile/v1")
    fun updateProfilePicUrl(@Body body: RequestBody):
            Call<JsonElement>

    /**
     * Posts a caller-built body to the auth verify path and parses ResVerifyEmailNumber. Sending
     * the OTP itself is done by EntryModule.sendOTP.
     */
    @POST("https://api.fantasy-league.example/api/user/auth/verify-otp/v3")
    fun verifyOTP(@Body body: RequestBody):
            Call<ResVerifyEmailNumber>

    @GET("https://api.fantasy-league.example/api/user/setting/fix-deposit/v1")
    fun getFixDepositAmount():
            Call<ResFixDepositAmount>

    /**
     * Match promocodes are looked up by match-league id, while getDepositPromocodes takes no id.
     * Both parse into ResPromocodes.
     */
    @GET("https://api.fantasy-league.example/api/user/promocode/match/list/{MATCH_LEAGUE_ID}/v1")
    fun getMatchPromocodes(@Path("MATCH_LEAGUE_ID") matchLeagueId: String):
            Call<ResPromocodes>

    @GET("https://api.fantasy-league.example/api/user/promocode/list/v1")
    fun getDepositPromocodes():
            Call<ResPromocodes>

    /**
     * The deposit and match check calls post raw bodies to different paths but share
     * ResCheckPromocode, so one result handler can serve both.
     */
    @POST("https://api.fantasy-league.example/api/user/promocode/check/v1")
    fun checkDepositPromocode(@Body body: RequestBody):
            Call<ResCheckPromocode>

    @POST("https://api.fantasy-league.example/api/user/promocode/match/check/v1")
    fun checkMatchPromocode(@Body body: RequestBody):
            Call<ResCheckPromocode>

    @GET("https://api.fantasy-league.example/api/user/payment-option/list/v2")
    fun getPaymentOptions():
            Call<ResPaymentOptions>

    @GET("https://api.fantasy-league.example/api/user/payout-option/list/v2")
    fun getPayoutOptions():
            Call<ResPayoutOptions>

    /**
     * The type string is URL-encoded into the settings path, so one call serves whatever setting
     * type is passed, each reply parsed as ResDepositValidation.
     */
    @GET("https://api.fantasy-league.example/api/user/setting/{type}/v1")
    fun getDepositWithdrawValidation(@Path("type") id: String):
            Call<ResDepositValidation>

    /**
     * ReqDepositMoney is serialized by the converter and the reply parses as ResDepositAmount.
     */
    @POST("https://api.fantasy-league.example/api/user/payment/create/v2")
    fun depositMoney(@Body body: ReqDepositMoney):
            Call<ResDepositAmount>

    /**
     * Deposit status is read by id under a separate deposit-status path, with the id URL-encoded
     * into the placeholder.
     */
    @GET("https://api.fantasy-league.example/api/user/deposit-status/{id}/v1")
    fun checkDepositAmount(@Path("id") id: String):
            Call<ResCheckDepositStatus>

    /**
     * Paging is offset-based with both values required: with nLimit 20, nOffset 40 requests the
     * third page. A null dStartDate or dEndDate drops that query parameter, so passing both as
     * null requests the list with no date bounds.
     */
    @GET("https://api.fantasy-league.example/api/user/passbook/list/v1")
    fun getMyPassbook(
        @Query("nLimit") nLimit: Int, @Query("nOffset") nOffset: Int,
        @Query("eType") eType: String,
        @Query("dStartDate") dStartDate: Long?,
        @Query("dEndDate") dEndDate: Long?
    ):
            Call<TransactionResponseModel>

    /**
     * DOC_TYPE is URL-encoded into the path and the body is posted as built. The upload target
     * comes back as untyped JSON for the caller to read.
     */
    @POST("https://api.fantasy-league.example/api/user/pre-signed-url/{DOC_TYPE}/v1")
    fun getUrlToUploadKycImage(
        @Path("DOC_TYPE") DOC_TYPE: String,
        @Body body: RequestBody
    ):
            Call<JsonElement>

    // Uploads straight to the pre-signed URL, so no auth header is attached
    @Headers("NoAuth: true")
    @PUT()
    fun uploadDoc(@Url url: String, @Body body: RequestBody):
            Call<JsonElement>

    @GET("https://api.fantasy-league.example/api/user/kyc/v2")
    fun getKYCDocDetails():
            Call<ResKYCDetail>

    @GET("https://api.fantasy-league.example/api/user/bank-details/v2")
    fun getBankDetails():
            Call<ResBankDetails>

    @GET("https://api.fantasy-league.example/api/user/kyc/disclaimer/v1")
    fun getKYCDisclaimer():
            Call<ResKYCDisclaimer>

    /**
     * Uses its own pre-signed path with no document type and returns raw JSON. updateProfilePicUrl
     * is a separate PUT to the profile path.
     */
    @POST("https://api.fantasy-league.example/api/user/profile/pre-signed-url/v1")
    fun getUrlToUploadProfilePic(
        @Body body: RequestBody
    ): Call<JsonElement>

    /**
     * The PAN and Aadhaar verify calls post caller-built bodies and parse separate models,
     * ResPanCard and ResAadhaarCard, while updateKycUrl only gets a BaseResponse.
     */
    @POST("https://api.fantasy-league.example/api/user/kyc/pan-verify/v4")
    fun updateKycPanUrl(
        @Body body: RequestBody
    ):
            Call<ResPanCard>

    @POST("https://api.fantasy-league.example/api/user/kyc/aadhar-verify/v4")
    fun updateKycAadhaarUrl(
        @Body body: RequestBody
    ):
            Call<ResAadhaarCard>

    @POST("https://api.fantasy-league.example/api/user/kyc/add/v2")
    fun updateKycUrl(
        @Body body: RequestBody
    ):
            Call<BaseResponse>

    /**
     * start and limit are always sent. A null search leaves the search parameter out, so no filter
     * reaches the server.
     */
    @GET("https://api.fantasy-league.example/api/user/bank/v1")
    fun getBankNames(
        @Query("start") start: Int,
        @Query("limit") limit: Int, @Query("search") query: String?
    ):
            Call<ResBankNames>

    /**
     * Add and edit send the same ReqAddBankDetails body to the same path, POST versus PUT, and
     * both parse ResBankDetails.
     */
    @POST("https://api.fantasy-league.example/api/user/bank-details/v2")
    fun addBankDetails(@Body body: ReqAddBankDetails):
            Call<ResBankDetails>

    @PUT("https://api.fantasy-league.example/api/user/bank-details/v2")
    fun editBankDetails(@Body body: ReqAddBankDetails):
            Call<ResBankDetails>

    /**
     * payoutOptionId is URL-encoded into the path and the ReqWithdrawAmount body goes through the
     * converter. Only a BaseResponse comes back.
     */
    @POST("https://api.fantasy-league.example/api/user/withdraw/{payoutOptionId}/v2")
    fun withdrawAmount(@Path("payoutOptionId") payoutOptionId: String, @Body body: ReqWithdrawAmount):
            Call<BaseResponse>

    @GET("https://api.fantasy-league.example/api/user/withdraw-request/v2")
    fun getPendingWithdrawals():
            Call<ResPendingWithdrawal>

    /**
     * Cancellation is a GET keyed by the withdrawal id in the path. The id is a non-null String
     * and is URL-encoded before sending.
     */
    @GET("https://api.fantasy-league.example/api/user/withdraw/cancel/{WITHDRAW_ID}/v2")
    fun cancelTransaction(@Path("WITHDRAW_ID") withdrawId: String):
            Call<BaseResponse>
}
