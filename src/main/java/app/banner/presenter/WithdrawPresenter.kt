/*
 * Turns withdrawal screen actions into profile API calls and routes each reply back to a
 * BankWithdrawView. Every request method takes the ApiManager from the view and enqueues a call
 * wrapped in an ApiCallback with a request code. It then registers the call under the tag class's
 * simple name. onSuccess picks the view callback by that same code, and onError forwards every
 * failure to onMatchUpdate. The view must be a BaseFragment2 or a BaseActivity, because the
 * ApiManager is taken from one of those.
 */
package app.banner.presenter

import app.base.BaseActivity
import app.base.BaseFragment2
import app.banner.view.BankWithdrawView
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.request.ReqWithdrawAmount
import com.tornera.fantasy.api.model.profile.response.ResBankDetails
import com.tornera.fantasy.api.model.profile.response.ResBankNames
import com.tornera.fantasy.api.model.profile.response.ResPayoutOptions

class WithdrawPresenter (
    var withdrawView: BankWithdrawView
) : ApiCallback2<Any> {

    /**
     * Each code maps to one view callback and one response type. For example, code 70 casts to
     * ResPayoutOptions and calls onPayoutOptions. A code not listed is ignored, and a model of
     * another type makes the cast throw.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        when (requestCode) {
            15 -> withdrawView.onBankDetails(responseModel as ResBankDetails)
            1500 -> withdrawView.onBankNames(responseModel as ResBankNames)
            16 -> withdrawView.onBankResult(responseModel as BaseResponse)
            17 -> withdrawView.onBankDetailsSaved(responseModel as ResBankDetails)
            70 -> withdrawView.onPayoutOptions(responseModel as ResPayoutOptions)
        }
    }

    /**
     * The argument order differs from onSuccess: the status code comes before the request code
     * here. A null message becomes an empty string.
     */
    override fun onError(error: ResponseError, statusCode: Int, requestCode: Int) {
        withdrawView.onMatchUpdate(error.message ?: "", statusCode,requestCode)
    }

    /** The bank on file; WithdrawFragment reads it in onBankDetailsSaved (code 17). */
    fun getBankDetails(tag: Class<*>) {
        val api = getPresenter()
        val call = api.serviceModule.profileModule!!.getBankDetails()
        call.enqueue(ApiCallback(this, 17))
        api.trackCall(tag.simpleName, call)
    }

    fun getBankNames(start: Int, limit: Int, tag: Class<*>) {
        val api = getPresenter()
        val call = api.serviceModule.profileModule!!.getBankNames(start, limit, null)
        call.enqueue(ApiCallback(this, 1500))
        api.trackCall(tag.simpleName, call)
    }

    fun payoutOptions(tag: Class<*>) {
        val api = getPresenter()
        val call = api.serviceModule.profileModule!!.getPayoutOptions()
        call.enqueue(ApiCallback(this, 70))
        api.trackCall(tag.simpleName, call)
    }

    fun mWithdrawViewModel(payoutOptionId: String, request: ReqWithdrawAmount, tag: Class<*>) {
        val api = getPresenter()
        val call = api.serviceModule.profileModule!!.withdrawAmount(payoutOptionId, request)
        call.enqueue(ApiCallback(this, 16))
        api.trackCall(tag.simpleName, call)
    }

    fun getApiManager(): ApiManager = getPresenter()

    fun getPresenter(): ApiManager {
        return if (withdrawView is BaseFragment2) {
            (withdrawView as BaseFragment2).preferenceStore
        } else {
            (withdrawView as BaseActivity).getCache()
        }
    }

}
