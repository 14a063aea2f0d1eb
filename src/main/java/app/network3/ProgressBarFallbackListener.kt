/*
 * Glide listener whose only effect is hiding a spinner when a request finishes. Both callbacks
 * return false, so Glide still puts the loaded drawable or any error drawable on the target.
 */
package app.network3

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide [RequestListener] that hides the optional [ProgressBar] when the load
 * either succeeds or fails, so the spinner never sticks.
 */
class ProgressBarFallbackListener(
    private val progressBar: ProgressBar?
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // With a null progress bar, both callbacks do nothing except return false.
        progressBar?.visibility = View.GONE
        // Returning false leaves failure handling to Glide, which then shows any error drawable
        // set on the request.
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
