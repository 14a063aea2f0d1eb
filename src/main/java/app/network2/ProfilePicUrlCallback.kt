/*
 * Final step of the profile-picture flow: once the upload succeeds, the stored path is sent as
 * sProPic through updateProfilePicUrl. The outer callback then receives that response directly
 * through ApiCallback.
 */
package app.network2

import com.tornera.fantasy.api.ResponseError

class ProfilePicUrlCallback(
    private val apiManager: ApiManager,
    private val url: String,
    private val callback: ApiCallback2<Any>,
    private val requestCode: Int,
    private val tag: Class<*>,
) : ApiCallback2<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {
        val module = apiManager.serviceModule.profileModule!!
        module.updateProfilePicUrl(apiManager.buildJsonBody("sProPic", url)).apply {
            // The qualified this selects the stored request code, since onSuccess's own
            // requestCode parameter shadows it; the upload step's code is ignored.
            enqueue(ApiCallback(callback, this@ProfilePicUrlCallback.requestCode))
            apiManager.trackCall(tag.simpleName, this)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, responseCode: Int) {
        callback.onError(error,requestCode,responseCode)
    }
}
