/*
 * Holds a built dialog's content and its AlertDialog; show does nothing until
 * CustomDialogBuilder.create has assigned the dialog.
 */
package app.base

import android.content.Context
import android.text.Spannable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

class DialogParams(var context: Context) {
    @DrawableRes
    var iconRes: Int? = null

    @StringRes
    var titleRes: Int? = null
    var titleText: String? = null

    @StringRes
    var messageRes: Int? = null
    var messageText: String? = null
    var spannableMessage: Spannable? = null

    @StringRes
    var buttonRes: Int? = null

    var buttonText: String? = null

    var listener: DialogActionListener? = null
    var dialog: AlertDialog? = null

    fun show() {
        dialog?.let { it.show() }
    }

    /**
     * Callback that callers hand in through CustomDialogBuilder.setListener; it takes no
     * arguments.
     */
    interface DialogActionListener {
        fun onClick()
    }
}
