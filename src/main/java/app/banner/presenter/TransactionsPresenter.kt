/*
 * Delivers transaction, pending-withdrawal and withdrawal-result responses to a WithdrawalView by
 * request codes 20, 72 and 73, and forwards every error with its code and an empty-string
 * fallback. It issues no requests itself; callers use apiHelper to send them with this presenter
 * as callback.
 */
package app.banner.presenter

import app.banner.view.WithdrawalView
import app.base.BaseActivity
import app.base.BaseFragment2
import app.network2.ApiCallback2
import app.network2.ApiManager
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResPendingWithdrawal
import com.tornera.fantasy.api.model.profile.transactions.TransactionResponseModel

class TransactionsPresenter(private val view: WithdrawalView) : ApiCallback2<Any> {
    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        when (requestCode) {
            20 -> view.onTransactions(responseModel as TransactionResponseModel)
            72 -> view.onPendingWithdrawal(responseModel as ResPendingWithdrawal)
            73 -> view.onWithdrawalResult(responseModel as BaseResponse)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        view.showError(error.message ?: "", requestCode, tagClass)
    }

    /**
     * Only BaseFragment2 and BaseActivity views are supported; anything else fails the cast.
     */
    val apiHelper: ApiManager
        get() = when (view) {
            is BaseFragment2 -> (view as BaseFragment2).preferenceStore
            else -> (view as BaseActivity).getCache()
        }
}
