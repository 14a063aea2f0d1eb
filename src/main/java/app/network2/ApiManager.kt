/*
 * Builds and launches Retrofit calls through ServiceModules, which are resolved lazily from Koin.
 * Each launched call is recorded in a shared map keyed by tag, so a screen can cancel its own
 * calls. Request bodies are flat JSON built from alternating key and value arguments. KYC upload
 * runs in three steps: a local check, a request for an upload URL and path, then a raw byte
 * upload, after which only the path is handed back.
 */
package app.network2

import android.webkit.MimeTypeMap
import app.network3.getJsonStringOrEmpty
import app.util.AppUtils
import com.tornera.fantasy.FantasyApp
import com.tornera.fantasy.R
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.enums.AuthType
import com.tornera.fantasy.api.model.enums.LoginType
import com.tornera.fantasy.api.model.login.response.ResSendOtpSuccess
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import kotlin.LazyThreadSafetyMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.KoinComponent
import retrofit2.Call

class ApiManager : KoinComponent {

    companion object {
        /**
         * Shared by every ApiManager and keyed by the caller class's simple name. If it is null,
         * tracking and cancelling do nothing.
         */
        var pendingCalls: HashMap<String, ArrayList<Call<*>>>? = HashMap()
        /**
         * Reads the whole file into memory. The first argument goes straight to uploadDoc, and
         * uploadKycImage passes the upload URL there. Errors reach callback under requestCode
         * through CodeForwardingCallback.
         */
        fun uploadFile(apiManager: ApiManager, docType: String, file: File, callback: ApiCallback2<Any>, requestCode: Int, tag: Class<*>) {
            val profileModule = apiManager.serviceModule.profileModule!!
            val fileBytes = file.readBytes()
            val call = profileModule.uploadDoc(docType, fileBytes.toRequestBody(
                "application/octet".toMediaType(), 0, fileBytes.size))
            call.enqueue(ApiCallback(CodeForwardingCallback(callback, requestCode), 79))
            apiManager.trackCall(tag.simpleName, call)
        }
    }

    /**
     * Resolved on first access through the getKoin override. NONE mode has no locking, and
     * ServiceModules must be registered in Koin by then.
     */
    private val moduleHolder = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ServiceModules>() }

    val serviceModule: ServiceModules
        get() = moduleHolder.value

    val client: ServiceModules
        get() = serviceModule

    val apiClient: ServiceModules
        get() = serviceModule

    fun services() = serviceModule

    fun addCall(tag: String, call: Call<*>) = trackCall(tag, call)

    fun buildParams(vararg keyValue: Any) = buildJsonBody(*keyValue)

    fun createRequestBody(vararg keyValue: Any) = buildJsonBody(*keyValue)

    fun trackCall(tag: String, call: Call<*>) {
        pendingCalls?.getOrPut(tag) { ArrayList() }?.add(call)
    }

    /**
     * Only calls that have been executed and not yet cancelled are cancelled. The tag's whole
     * entry is dropped at the first cancel while the loop goes on over the list it already holds.
     * If no call qualifies, the entry stays.
     */
    fun cancelCalls(tag: String) {
        try {
            pendingCalls?.get(tag)?.let { calls ->
                for (call in calls) {
                    if (call.isExecuted && !call.isCanceled) {
                        call.cancel()
                        pendingCalls!!.remove(tag)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs arguments as key and value, so ("sPath", "a/b.png", "n", 3) gives
     * {"sPath":"a/b.png","n":3}. A repeated key keeps its last value, and an odd argument count
     * throws on the missing value. Key order follows the HashMap.
     */
    fun buildJsonBody(vararg keyValue: Any): RequestBody {
        val params = hashMapOf<String, Any>()
        var i = 0
        while (i < keyValue.size) {
            params[keyValue[i].toString()] = keyValue[i + 1]
            i += 2
        }
        return JSONObject(params).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    }
    /**
     * The extension is read from the absolute path. An unknown or missing extension yields an
     * empty string.
     */
    fun getMimeType(file: File): String {
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.absolutePath))
            ?: ""
    }

    fun validateFile(file: File, extension: String) = validateImage(file, extension)

    private fun validateImage(file: File, extension: String): Pair<Boolean, String?> {
        // The limit is strict and counted in MiB: 2,097,152 bytes gives 2.0 and passes, while
        // 3,145,728 bytes gives 3.0 and is rejected.
        if (file.length() / (1024.0 * 1024.0) > 2) {
            return Pair(false, serviceModule.retrofitClient.context.getString(R.string.validation_message_max_2mb_file))
        }
        val mimetype = getMimeType(file)
        // Without a known MIME type, fall back to one built from the extension
        if ((if (mimetype.isEmpty() && extension.isBlank().not()) "image/$extension" else mimetype).isBlank()) {
            // This is reached only when both the MIME type and the extension are empty. Any
            // non-blank extension passes.
            return Pair(false, "Invalid Image")
        }
        return Pair(true, null)
    }

    fun uploadKycImage(file: File, fileExtension: String, listener: ApiCallback2<Any>, tag: Class<*>, onPathReady: (String) -> Unit) {
        val validate = validateImage(file, fileExtension)
        // A failed check reports at once, with code 14 and status 412, and no request is made.
        if (!validate.first) return listener.onError(ResponseError().apply { message = validate.second }, 14, 412)
        val profileModule = serviceModule.profileModule!!
        // This request and the later byte upload are both tracked under the same tag, so
        // cancelCalls(tag) reaches either one.
        val call = profileModule.getUrlToUploadKycImage("AADHAAR",
            buildJsonBody("sFileName", file.name,"sContentType", getMimeType(file)))
        call.enqueue(ApiCallback(object : ApiCallback2<Any> {
            override fun onSuccess(responseModel: Any, requestCode: Int, networkStatus: Int) {
                val responseData = responseModel as? JsonElement
                // Needs data.sUrl and data.sPath. If data exists but is not an object,
                // asJsonObject throws.
                if (responseData != null && responseData is JsonObject && responseData.asJsonObject.has("data")
                    && responseData.asJsonObject.get("data").asJsonObject.has("sUrl") && responseData.asJsonObject.get("data").asJsonObject.has("sPath")) {
                    val responseObject = responseData.asJsonObject.get("data")?.asJsonObject
                    val url = responseObject?.getJsonStringOrEmpty("sUrl").orEmpty()
                    val path = responseObject?.getJsonStringOrEmpty("sPath").orEmpty()
                    uploadFile(this@ApiManager, url, file, object : ApiCallback2<Any> {
                        override fun onSuccess(responseModel: Any, requestCode: Int, networkStatus: Int) {
                            // Only onPathReady gets the result, and listener.onSuccess is never
                            // called by this flow.
                            onPathReady(path)
                        }

                        override fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int) {
                            listener.onError(responseError, requestCode, networkStatus)
                        }

                    }, 14, tag)
                    return
                }
                listener.onError(ResponseError().apply { message = "Something went wrong!" }, 14, networkStatus)
            }

            override fun onError(responseError: ResponseError, requestCode: Int, networkStatus: Int) {
                // Only the message is kept, and the code is replaced with 14.
                listener.onError(ResponseError().apply { message = responseError.message.orEmpty() }, 14, networkStatus)
            }
        }, 78))
        trackCall(tag.simpleName,call)
    }

    //#region Entry
    fun sendOtp(login: String, loginType: LoginType, authType: AuthType, otpType:String?,listener: ApiCallback2<Any>, tag: Class<*>): Call<ResSendOtpSuccess> {
        val entryModule = serviceModule.entryModule!!
        // A leading +91 is stripped, so "+919876543210" is sent as "9876543210". The returned call
        // is already enqueued and must not be run again.
        return entryModule.sendOTP(
            buildJsonBody("sLogin", login.removePrefix("+91"),
                        "sType", loginType.value, "sAuth", authType.value, "sDeviceId", FantasyApp.getAndroidId()),otpType
        ).also { call ->
            call.enqueue(ApiCallback(listener,6))
            trackCall(tag.simpleName,call)
        }
    }
    //#endregion Entry

    //#region Match Details
    fun getPlayerStats(matchID: String, listener: ApiCallback2<Any>, requestCode: Int, tag: Class<*>): Call<ResPlayerStats> {
        val matchDetailModule = serviceModule.matchDetailModule!!
        val call = matchDetailModule.getPlayerStats(matchID)
        call.enqueue(ApiCallback(listener, requestCode))
        trackCall(tag.simpleName, call)
        return call
    }
    //#endregion Match Details

    override fun getKoin(): Koin {
        return AppUtils.getDefaultKoin()
    }
}
