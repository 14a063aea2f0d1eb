/*
 * Dialog action that reports success to the hosting activity and finishes it, and does nothing
 * once the fragment is detached.
 */
package app.wallet.ui

import android.app.Activity
import app.base.DialogParams

class CloseResultCallback(private val fragment: WithdrawFragment) : DialogParams.DialogActionListener {

    override fun onClick() {
        fragment.activity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }
}
