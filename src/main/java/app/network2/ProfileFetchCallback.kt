/*
 * Chains a statistics request after a profile fetch. The result is cast to ResProfile and wrapped
 * in ProfileMergeCallback, then getProfileStatistics is enqueued with request code 10 and
 * registered with ApiManager under the tag's simple name. Errors pass through unchanged.
 */
package app.network2

import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.profile.response.ResProfile

class ProfileFetchCallback(
    private val apiManager: ApiManager,
    private val tag: Class<*>,
    private val callback: ApiCallback2<Any>,
) : ApiCallback2<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {
        responseModel.let {
            // A non-ResProfile result throws ClassCastException here; when this runs under
            // ApiCallback, that becomes an onError with code 400.
            it as ResProfile }.let {

            ProfileMergeCallback(it, callback).let {

                val module = apiManager.serviceModule.profileModule!!
                module.getProfileStatistics().apply {
                    enqueue(ApiCallback(it, 10))
                    apiManager.trackCall(tag.simpleName, this)
                }
            }
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, responseCode: Int) {
        callback.onError(error,requestCode,responseCode)
    }
}
