/*
 * Retrofit call that fetches a UrlResponse; the absolute URL in @GET overrides the client's base
 * URL.
 */
package com.tornera.fantasy.main

import com.tornera.fantasy.api.model.UrlResponse
import retrofit2.Response
import retrofit2.http.GET

interface BaseUrlApi {

    @GET("https://apiv2.fantasy-api.example/api/user/get-url/v1")
    suspend fun getURLs(): Response<UrlResponse>
}
