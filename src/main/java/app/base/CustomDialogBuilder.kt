/*
 * Collects dialog settings through chained setters. create then copies them into a DialogParams,
 * inflates the dialog layout, fills its views and wraps it in a non-cancelable AlertDialog stored
 * on that DialogParams. Callers show it through DialogParams.show, and the action button gets a
 * DialogClickListener built from the same params.
 */
package app.base

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.tornera.fantasy.R

class CustomDialogBuilder(private val context: Context) {
    @DrawableRes
    private var iconRes: Int? = null

    @StringRes
    private var titleRes: Int? = null
    private var titleText: String? = null

    private var messageText: String? = null
    private var spannableMessage: Spannable? = null

    @StringRes
    private var buttonRes: Int? = null

    private var listener: DialogParams.DialogActionListener? = null

    fun setListener(listener: DialogParams.DialogActionListener): CustomDialogBuilder {
        this.listener = listener
        return this
    }

    fun setIconRes(@DrawableRes iconRes: Int): CustomDialogBuilder {
        this.iconRes = iconRes
        return this
    }

    fun setTitleRes(@StringRes titleRes: Int): CustomDialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun setTitle(title: String): CustomDialogBuilder {
        this.titleText = title
        return this
    }

    fun setMessage(message: String): CustomDialogBuilder {
        this.messageText = message
        return this
    }

    /**
     * Kept apart from the plain message; if both are set this one wins, because create applies it
     * last.
     */
    fun setMessage(spannableMessage: Spannable): CustomDialogBuilder {
        this.spannableMessage = spannableMessage
        return this
    }

    fun setButtonRes(@StringRes buttonRes: Int): CustomDialogBuilder {
        this.buttonRes = buttonRes
        return this
    }

    fun create(): DialogParams {
        val dialogParams = DialogParams(context)
        dialogParams.iconRes = iconRes
        dialogParams.titleRes = titleRes
        dialogParams.titleText = titleText
        // The builder has no setter for these two, so message text comes only from messageText or
        // spannableMessage and button text only from buttonRes.
        dialogParams.messageRes = null
        dialogParams.messageText = messageText
        dialogParams.spannableMessage = spannableMessage
        dialogParams.buttonRes = buttonRes
        dialogParams.buttonText = null
        dialogParams.listener = listener

        // Inflated with no parent, so the root layout parameters in the XML are ignored;
        // AlertDialog.setView attaches the view later.
        val alertLayout = LayoutInflater.from(dialogParams.context).inflate(R.layout.dialog, null)

        alertLayout?.apply {
            // Without an icon the ImageView is set to GONE so it takes no space.
            if (dialogParams.iconRes != null) {
                findViewById<ImageView>(R.id.img_icon)?.setImageResource(dialogParams.iconRes!!)
            } else {
                findViewById<View>(R.id.img_icon).visibility = View.GONE
            }
            dialogParams.titleRes?.let { findViewById<TextView>(R.id.tv_title)?.setText(it) }
            // Applied after titleRes, so a literal title overrides a resource title when both are
            // set.
            dialogParams.titleText?.let { findViewById<TextView>(R.id.tv_title)?.text = it }
            dialogParams.messageRes?.let { findViewById<TextView>(R.id.tv_message)?.setText(it) }
            dialogParams.messageText?.let { findViewById<TextView>(R.id.tv_message)?.text = it }
            dialogParams.spannableMessage?.let {
                findViewById<TextView>(R.id.tv_message)?.text = it
            }
            dialogParams.buttonRes?.let { findViewById<TextView>(R.id.btn_action)?.setText(it) }
            dialogParams.buttonText?.let { findViewById<TextView>(R.id.btn_action)?.text = it }

            // The click handler is built with the same params object, whose dialog field is only
            // assigned after this block.
            findViewById<View>(R.id.btn_action)?.setOnClickListener(DialogClickListener(dialogParams))
        }

        val builder = AlertDialog.Builder(dialogParams.context)
        builder.setView(alertLayout)
        // Back presses and outside touches do not dismiss the dialog.
        builder.setCancelable(false)
        dialogParams.dialog = builder.create()
        return dialogParams
    }
}
