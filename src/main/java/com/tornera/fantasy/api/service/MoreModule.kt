/*
 * Declares GET calls for the app version, CSS, offers and CMS content, each returned as an
 * unexecuted Retrofit Call. getCss and getSiteContent differ from the rest by taking a slug that
 * Retrofit URL-encodes into the path.
 */
package com.tornera.fantasy.api.service

import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MoreModule {
    @GET("https://api.fantasy-league.example/api/user/version/v1")
    fun getAppVersion(): Call<JsonElement>

    /**
     * A slug containing a slash is percent-encoded rather than treated as a path separator,
     * because the Path annotation is not marked encoded.
     */
    @GET("https://api.fantasy-league.example/api/user/css/{SLUG}/v1")
    fun getCss(@Path("SLUG") slug: String): Call<ResCss>

    @GET("https://api.fantasy-league.example/api/user/offer/list/v1")
    fun getOfferList(): Call<ResOfferList>

    @GET("https://api.fantasy-league.example/api/user/cms/{SLUG}/v1")
    fun getSiteContent(@Path("SLUG") slug: String): Call<ResSiteContent>

    @GET("https://api.fantasy-league.example/api/user/cms/list/v1")
    fun getStaticContent(): Call<ResStaticContent>
}
