/*
 * Callbacks that WithdrawPresenter calls: onMatchUpdate for any failed request, and one result
 * method per request code, each receiving the response already cast to its model type.
 */
package app.banner.view

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResBankDetails
import com.tornera.fantasy.api.model.profile.response.ResBankNames
import com.tornera.fantasy.api.model.profile.response.ResPayoutOptions

interface BankWithdrawView {

    fun onMatchUpdate(error: String, errorCode: Int, request: Int)
    fun onBankDetails(response: ResBankDetails)
    fun onBankNames(responseModel: ResBankNames)
    fun onBankResult(response: BaseResponse)
    fun onBankDetailsSaved(responseModel: ResBankDetails)
    fun onPayoutOptions(it: ResPayoutOptions)

}
