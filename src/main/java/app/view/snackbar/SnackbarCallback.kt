/*
 * show adds the layout to the snackbar's parent only when it has none, so a second show doesn't
 * attach it twice, then slides it in at once or after the first layout pass.
 */
package app.view.snackbar

import android.view.View
import androidx.core.view.ViewCompat
import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar

/**
 * What AlertDialogListener calls on one TopSnackbar: show puts its layout on screen and slides it
 * in, dismiss takes it away with the given event.
 */
class SnackbarCallback(private val topSnackbar: TopSnackbar) {

    fun show() {
        val layout = topSnackbar.layout
        if (layout.parent == null) {
            topSnackbar.parent.addView(layout)
        }
        // The slide starts one height above, so it waits for the first layout when there is none yet.
        if (ViewCompat.isLaidOut(layout)) {
            topSnackbar.animateIn()
        } else {
            layout.setOnLayoutChangeListener(object : TopSnackbar.SnackbarLayout.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
                    // The listener removes itself first, so later layout changes don't replay the
                    // slide.
                    layout.setOnLayoutChangeListener(null)
                    topSnackbar.animateIn()
                }
            })
        }
    }

    fun dismiss(event: Int) {
        topSnackbar.dismiss(event)
    }
}
