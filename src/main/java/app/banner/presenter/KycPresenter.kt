/*
 * Fetches KYC details and dispatches responses to a KycView by request code: 59, 13, 14, 131, 141
 * and 599 each map to one view method with a matching cast. Only code 59 is issued here; code 141
 * comes from KycFrontImageCallback, which reaches the shared ApiManager through apiHelper.
 */
package app.banner.presenter

import app.banner.view.KycView
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import org.koin.core.KoinComponent

class KycPresenter(private val view: KycView) : KoinComponent, ApiCallback2<Any> {

    /**
     * LazyThreadSafetyMode.NONE leaves first access unsynchronized, so it must not race across
     * threads.
     */
    private val api: ApiManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApiManager>() }

    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        when (requestCode) {
            59 -> view.onKycDetail(responseModel as ResKYCDetail)
            13 -> view.onKycDeleteResult(responseModel as BaseResponse)
            14 -> view.onKycSubmitResult(responseModel as BaseResponse)
            131 -> view.onPanCard(responseModel as ResPanCard)
            141 -> view.onAadhaarCard(responseModel as ResAadhaarCard)
            599 -> view.onKycDisclaimer(responseModel as ResKYCDisclaimer)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        // Errors without a message are dropped and never reach the view.
        error.message?.let {
            view.onMatchUpdate(it, requestCode, tagClass)
        }
    }

    fun fetchKycDetails(javaClass: Class<*>) {
        val api = apiHelper
        val call = api.serviceModule.profileModule!!.getKYCDocDetails()
        call.enqueue(ApiCallback(this, 59))
        api.trackCall(javaClass.simpleName, call)
    }

    val apiHelper get() = api

}
