/*
 * Suspend Retrofit calls return a raw `Response`, so callers must check the status themselves.
 * Each annotation carries an absolute URL, or takes one at call time through `@Url`, so these
 * calls do not depend on a base URL. Uploading an image takes two calls: first fetch an upload
 * URL, then PUT the bytes to it.
 */
package com.tornera.fantasy.main.dashboard.more.repo

import com.tornera.fantasy.api.model.more.request.ReqAddComplaint
import com.tornera.fantasy.api.model.more.response.ResAddComplaint
import com.tornera.fantasy.api.model.more.response.ResComplaintList
import com.tornera.fantasy.api.model.more.response.ResGetImagePath
import com.google.gson.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit API for complaints.
 *
 * Provides backend access to:
 * - paginated complaint list
 * - new complaint creation
 * - pre-signed image upload URLs and the upload itself
 */
interface ComplaintApi {
    /**
     * `nLimit` and `nOffset` are sent as query parameters, so the caller controls both the page
     * size and where the page starts.
     */
    @GET("https://backend.example/api/user/complaint/list/v1")
    suspend fun getComplaintList(
        @Query("nLimit") nLimit: Int,
        @Query("nOffset") nOffset: Int
    ): Response<ResComplaintList>


    @POST("https://backend.example/api/user/complaint/v1")
    suspend fun addComplaint(
        @Body reqAddComplaint: ReqAddComplaint
    ): Response<ResAddComplaint>

    /**
     * The body is sent as a prebuilt `RequestBody`, and the response holds the image path details
     * for the following upload.
     */
    @POST("https://backend.example/api/user/complaint/pre-signed-url/v1")
    suspend fun getUrlToUploadComplaintImage(
        @Body hashMap: RequestBody
    ): Response<ResGetImagePath>

    /**
     * The full target comes from `uploadUrl`, and unlike the other calls this one carries a
     * `NoAuth` header.
     */
    @Headers("NoAuth: true")
    @PUT
    suspend fun uploadComplaintImageOnUrl(
        @Url uploadUrl: String,
        @Body requestBody: RequestBody
    ): Response<JsonElement>
}
