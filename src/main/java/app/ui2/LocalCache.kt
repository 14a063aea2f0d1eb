/*
 * The init block does all the work: a ProgressBar is the whole content, setCancelable(false)
 * ignores back presses and outside taps, and the transparent window background leaves only the
 * spinner visible.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The screens' progress dialog (BaseActivity, BaseFragment2): a spinner over the screen that the
 * user can't dismiss, made for the Context handed in through parametersOf.
 */
class LocalCache(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
