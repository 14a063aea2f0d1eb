/*
 * First step of the profile-picture flow. It expects a JSON object whose data holds sUrl and
 * sPath, uploads the file to sUrl through ApiManager.uploadFile, and lets ProfilePicUrlCallback
 * then save sPath. Every failure goes to the outer callback as request code 11.
 */
package app.network2

import app.network3.getJsonStringOrEmpty
import com.tornera.fantasy.api.ResponseError
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File

class ProfilePicUploadCallback(
    private val apiManager: ApiManager,
    private val file: File,
    requestCode: Int,
    private val tag: Class<*>,
    private val callback: ApiCallback2<Any>,
) : ApiCallback2<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {

        val responseData = responseModel.run {
            when (this) {
                is JsonElement -> this
                else -> null
            }
        }

        // All three keys must be present or the fixed error below is sent; if data exists but is
        // not a JSON object, asJsonObject throws instead.
        if (responseData != null && responseData is JsonObject && responseData.asJsonObject.has("data") && responseData.asJsonObject.get("data").asJsonObject.has("sUrl") && responseData.asJsonObject.get("data").asJsonObject.has(
                "sPath"
            )
        ) {
            val data = responseData.asJsonObject.get("data")?.asJsonObject
            val sUrl = data?.getJsonStringOrEmpty("sUrl") ?: ""
            val sPath = data?.getJsonStringOrEmpty("sPath") ?: ""

            // The storage path, not the upload URL, is carried to the next step, and both the
            // upload and the follow-up use request code 11.
            ApiManager.uploadFile(apiManager, sUrl, file,ProfilePicUrlCallback(apiManager, sPath, callback,11, tag),11,tag)

        } else {
            ResponseError().apply {
                message = "Something went wrong!"
            }.let{callback.onError(it,11,responseCode)}
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, responseCode: Int) {
        // Only the message survives; the incoming status and request code are replaced, the code
        // by 11.
        ResponseError().apply {
            message = error.message ?: ""
        }.let{callback.onError(it,11,responseCode)}
    }
}
