/*
 * Opens AddBankFragment inside WithdrawAct, passing the bank view's current bank data as an extra
 * and setting the bank view as the target fragment under request code 103.
 */
package app.wallet.ui

import android.view.View
import androidx.core.os.bundleOf
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct

class BankDetailsClickListener(fragment: ViewBankFragment) : View.OnClickListener {
    private val fragment: ViewBankFragment = fragment

    override fun onClick(view: View?) {
        val addBankFragment = AddBankFragment()
        addBankFragment.setTargetFragment(fragment, 103)
        WithdrawAct.showFragment(
            activity = (fragment.activity as WithdrawAct),
            fragment = addBankFragment,
            addToBackStack = true,
            animate = false,
            extras = bundleOf("6" to fragment.resBankDetails.data)
        )
    }
}
