/*
 * Makes the parent of the FilterBottomSheet's design_bottom_sheet view transparent. The sheet's
 * dialog must already exist when this runs, or the !! throws.
 */
package app.contest.filter

import android.graphics.Color
import android.view.View
import com.google.android.material.R

class SheetBackgroundRunnable(private val sheet: FilterBottomSheet) : Runnable {
    override fun run() {
        val dialog = sheet.dialog!!
        val view = dialog.findViewById<View>(R.id.design_bottom_sheet)
        val bottomSheetView = (view.parent as View)
        bottomSheetView.setBackgroundColor(Color.TRANSPARENT)
    }
}
