/*
 * Glide listener that hides an optional progress bar once a request succeeds or fails. Neither
 * callback consumes the event: each returns false, so Glide still sets the drawable or any error
 * drawable on the target. A null bar makes both callbacks do nothing except return that value.
 */
package app.network3

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressBarListener(private val progressBar: ProgressBar?) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        progressBar?.visibility = View.GONE
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        progressBar?.visibility = View.GONE
        return false
    }
}
