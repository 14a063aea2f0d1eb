/*
 * A dialog action that sets RESULT_OK on the host's activity and then presses back.
 */
package app.wallet.ui

import android.app.Activity
import app.base.DialogParams

class ResultBackCallback(private val host: DepositOptionsFragment) : DialogParams.DialogActionListener {
    override fun onClick() {
        host.activity?.setResult(Activity.RESULT_OK)
        host.activity?.onBackPressed()
    }
}
