package app.network3

import android.view.View

/**
 * Clickable text span that invokes a callback with its text when tapped.
 *
 * @param underline Whether to underline the link text
 * @param onClickCallback Callback function that provides clicked string
 * @param linkText String passed to the callback
 */
class ClickableLinkSpan(
    underline: Boolean,
    private val onClickCallback: ((String) -> Unit)?,
    private val linkText: String
) : LinkSpan(underline) {

    /**
     * With a null callback the tap does nothing, but the span still draws as a link.
     */
    override fun onClick(widget: View) {
        onClickCallback?.invoke(linkText)
    }
}
