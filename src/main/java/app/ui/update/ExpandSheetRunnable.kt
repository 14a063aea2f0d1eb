/*
 * Runs after AppUpdateDialog posts it on its view. It sets the bottom sheet behavior's peek height
 * to the view's measured height, expands the sheet and makes the sheet's parent transparent.
 */
package app.ui.update

import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandSheetRunnable(val dialog: AppUpdateDialog, val bottomSheet: View) : Runnable {
    override fun run() {
        // The sheet's behavior sits on the layout params of the dialog view's parent
        val behavior = ((dialog.view?.parent as View).layoutParams
            as CoordinatorLayout.LayoutParams)
            .behavior as BottomSheetBehavior<*>
        // Posting delays this until after layout, so measuredHeight holds the size of the sheet
        // content.
        behavior.peekHeight = dialog.requireView().measuredHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        (bottomSheet.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }
}
