/*
 * Sets each row's bottom inset to space, including the last row's. RecyclerView clears outRect
 * before asking, so left, top and right stay zero.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves space pixels below every row of a list. */
class SpacingItemDecoration(context: Context, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
