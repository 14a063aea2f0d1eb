/*
 * The listener runs before the dismiss; a null listener or dialog in params skips only that one
 * step.
 */
package app.base

import android.view.View

/** The action button of a CustomDialogBuilder dialog: tells the listener, then closes the dialog. */
class DialogClickListener(private val params: DialogParams) : View.OnClickListener {
    override fun onClick(view: View) {
        params.listener?.onClick()
        params.dialog?.dismiss()
    }
}
