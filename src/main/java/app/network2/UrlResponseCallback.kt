/*
 * Handles the reply to an upload-URL request. It reads data.sUrl and data.sPath, uploads the
 * file's bytes to sUrl, then sends the path to updateKycPanUrl. listener receives the result of
 * that last call. Every failure along the way goes to listener, and the follow-up calls are
 * tracked under tag.
 */
package app.network2

import app.network3.getJsonStringOrEmpty
import com.tornera.fantasy.api.ResponseError
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File

class UrlResponseCallback(private var apiManager: ApiManager, private val file: File, private var code: Int, private val tag: Class<*>, private val listener: ApiCallback2<Any>) : ApiCallback2<Any> {
    override fun onSuccess(responseModel: Any, requestCode: Int, networkStatus: Int) {
        val responseData = responseModel as? JsonElement
        // If data, sUrl or sPath is missing, the generic error is sent under code. If data is not
        // an object, asJsonObject throws.
        if (responseData != null && responseData is JsonObject && responseData.asJsonObject.has("data")
            && responseData.asJsonObject.get("data").asJsonObject.has("sUrl") && responseData.asJsonObject.get("data").asJsonObject.has("sPath")) {
            val responseObject = responseData.asJsonObject.get("data")?.asJsonObject
            val url = responseObject?.getJsonStringOrEmpty("sUrl").orEmpty()
            val path = responseObject?.getJsonStringOrEmpty("sPath").orEmpty()
            ApiManager.uploadFile(apiManager, url, file, object : ApiCallback2<Any> {
                override fun onSuccess(responseModel: Any, requestCode: Int, networkStatus: Int) {
                    val profileModule = apiManager.serviceModule.profileModule!!
                    // Sent only after the byte upload succeeds, and its result goes to listener
                    // under code.
                    val call = profileModule.updateKycPanUrl(apiManager.buildJsonBody("panCards3Url", path))
                    call.enqueue(ApiCallback(listener, code))
                    apiManager.trackCall(tag.simpleName,call)

                }

                override fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int) {
                    // Upload errors arrive here already carrying code, because uploadFile wraps
                    // this callback in CodeForwardingCallback.
                    listener.onError(responseError, requestCode, networkStatus)
                }

            }, code, tag)
            return
        }
        listener.onError(ResponseError().apply { message = "Something went wrong!" }, code, networkStatus)
    }

    override fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int) {
        listener.onError(ResponseError().apply { message = responseError.message.orEmpty() }, code, networkStatus)
    }
}
