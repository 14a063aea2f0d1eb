/*
 * When the owner's dialog is shown, looks up its Material bottom sheet container by the library's
 * design_bottom_sheet id.
 */
package app.contest.filter

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val owner: FilterBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Throws unless the owner's dialog is a BottomSheetDialog.
        val layout = (owner.dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
    }
}
