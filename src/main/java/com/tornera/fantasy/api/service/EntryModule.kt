/*
 * Declares the Retrofit calls behind the auth and registration paths: sending an OTP, checking
 * whether an account exists, social login and sign-up. Each method returns an unexecuted Call that
 * the caller must execute or enqueue once. Every path is absolute, so Retrofit ignores any base
 * URL for these requests. Responses map to typed models except verifySocialCheck, which yields raw
 * JSON.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.login.response.ResCheckExist
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.login.response.ResSocialLogin
import com.tornera.fantasy.api.model.sign_up.request.ReqUserSignUpModel
import com.tornera.fantasy.api.model.sign_up.response.ResRegisterUser

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EntryModule {
    /**
     * A null captchaToken makes Retrofit leave the captcha-token header off the request rather
     * than send an empty value. The body is sent exactly as the caller built it, with no converter
     * applied.
     */
    @POST("https://api.fantasy-league.example/api/user/auth/send-otp/v2")
    fun sendOTP(@Body body: RequestBody, @Header("captcha-token") captchaToken: String?):
            Call<ResSendOtpSuccess>

    @POST("https://api.fantasy-league.example/api/user/auth/check-exist/v1")
    fun checkExist(@Body body: RequestBody):
            Call<ResCheckExist>

    @POST("https://api.fantasy-league.example/api/user/auth/social-login/v3")
    fun socialLogin(@Body body: RequestBody):
            Call<ResSocialLogin>

    @POST("https://api.fantasy-league.example/api/user/social-register/v2")
    fun verifySocialCheck(@Body body: RequestBody):
            Call<JsonElement>
    /**
     * Unlike the other methods here, the body is a typed model that the client's registered
     * converter serializes.
     */
    @POST("https://api.fantasy-league.example/api/user/auth/register/v5")
    fun registerUser(@Body body: ReqUserSignUpModel):
            Call<ResRegisterUser>
}
