/*
 * Handles the submit tap. When bank details are known, it opens ViewBankFragment with the loaded
 * details; otherwise it asks WithdrawFragment to open its bank details dialog.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.View
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct

class WithdrawSubmitClickListener(fragment: WithdrawFragment) : View.OnClickListener {
    private val fragment: WithdrawFragment = fragment

    override fun onClick(view: View?) {
        when (fragment.bankDetailAvailable) {
            true -> {
                // resBankDetails is lateinit and may not have been loaded yet
                val bankDetailsLoaded = try {
                    // Reading an unset lateinit property throws
                    // UninitializedPropertyAccessException; the catch turns that into false.
                    fragment.resBankDetails
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                // Returning here also guards the WithdrawAct cast below, so the tap does nothing
                // instead.
                if (!bankDetailsLoaded
                    || fragment.activity !is WithdrawAct
                ) {
                    return
                }
                val extras = Bundle()
                extras.putSerializable("5", fragment.resBankDetails)
                val view = ViewBankFragment()
                // Request code 102 lets ViewBankFragment send its result back to this
                // WithdrawFragment.
                view.setTargetFragment(fragment, 102)
                WithdrawAct.showFragment(
                    activity = (fragment.activity as WithdrawAct),
                    fragment = view,
                    addToBackStack = true,
                    animate = false,
                    extras = extras
                )
            }
            else -> {
                fragment.openBankDetailsDialog()
            }
        }
    }
}
