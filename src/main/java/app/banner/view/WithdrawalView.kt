/*
 * Callbacks for a withdrawal list screen: an error callback, pending withdrawals, the BaseResponse
 * of a withdrawal action and a page of transactions.
 */
package app.banner.view

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResPendingWithdrawal
import com.tornera.fantasy.api.model.profile.transactions.TransactionResponseModel

interface WithdrawalView {
    fun showError(error: String, errorCode: Int, request: Int)
    fun onPendingWithdrawal(response: ResPendingWithdrawal)
    fun onWithdrawalResult(it: BaseResponse)
    fun onTransactions(it: TransactionResponseModel)
}
