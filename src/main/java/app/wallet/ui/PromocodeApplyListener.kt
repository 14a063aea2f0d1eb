/*
 * Applies a promocode from a list row: shows progress, stores the code as selected, then asks the
 * dialog's presenter to check it for the dialog's contest and amounts.
 */
package app.wallet.ui

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.Promocode

class PromocodeApplyListener(private val fragment: PromocodeDialogFragment) {
    fun onApplyClick(view: View, data: Promocode, position: Int) {
        when (view.id) {
            R.id.btn_promocode_apply -> {
                fragment.showProgress()
                fragment.selectedCode = data.code
                fragment.presenter.checkPromocode(
                    fragment.contestId,
                    data.code ?: "",
                    fragment.amount,
                    fragment.optionalAmount,
                    PromocodeDialogFragment::class.java
                )
            }
        }
    }
}
