/*
 * Glide listener that replaces a failed avatar image with a text initial. The two callbacks return
 * opposite values. A failure returns true, so it is handled here. A successful load returns false,
 * so Glide handles it as usual.
 */
package app.network3

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide [RequestListener] that shows the upper-cased first letter of [name]
 * inside [textView] when the image load fails, and hides [imageView].
 */
class AvatarTextListener(
    private val textView: TextView,
    private val name: String,
    private val imageView: ImageView
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // If firstLetter gives null, orEmpty yields "", so the text view shows a blank initial.
        // toUpperCase uses the default locale.
        textView.text = AppUtils.firstLetter(name)?.toString().orEmpty().toUpperCase()
        textView.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        // Returning true tells Glide the failure is handled, so the target does not apply an error
        // drawable.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the loaded drawable on the target.
        return false
    }
}
