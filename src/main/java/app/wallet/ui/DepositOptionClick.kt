/*
 * Handles a tap on a deposit payment option row. Only enabled options tapped on the row root are
 * handled: the option is stored on the fragment, and if it has no deposit type key an error is
 * shown. Otherwise the key goes into the fragment's deposit request, and that request is sent
 * through the deposit model's API helper.
 */
package app.wallet.ui

import android.view.View
import app.network2.ApiCallback
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.PaymentOptions

class DepositOptionClick(private val fragment: DepositOptionsFragment) : (View, PaymentOptions, Int) -> Unit {
    override fun invoke(view: View, obj: PaymentOptions, pos: Int) {
        if (obj.isEnable && view.id == R.id.root) {
            fragment.selectedOption = obj
            if (obj.depositTypeEnum?.key == null) {
                fragment.showErrorMessage(fragment.getString(R.string.please_select_deposit_type))
            } else {
                // Both non-null asserts rest on the check above, since selectedOption was just set
                // to obj.
                fragment.reqDepositMoney.paymentType = fragment.selectedOption!!.depositTypeEnum!!.key
                fragment.showProgress()
                val depositModel = fragment.depositModel
                val apiManager = depositModel.apiHelper
                val call = apiManager.serviceModule.profileModule!!.depositMoney(fragment.reqDepositMoney)
                call.enqueue(ApiCallback(depositModel, 21))
                // The call is registered under the fragment's class name.
                apiManager.trackCall(DepositOptionsFragment::class.java.simpleName, call)
            }
        }
    }
}
