/*
 * Draws a line drawable between RecyclerView items. getItemOffsets reserves a gap before each item
 * after the first, sized by the drawable along the list's orientation. onDraw paints the drawable
 * beneath each visible child, inset by dividerMargin on both sides.
 */
package app.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R

class DividerItemDecoration(context: Context, var dividerMargin: Int = 0, drawable: Drawable? = null) :
    RecyclerView.ItemDecoration() {

    /**
     * Set once in init from the line_divider resource; while it is null, getItemOffsets adds no
     * gaps.
     */
    private var divider: Drawable? = null

    init {
        divider = context.resources.getDrawable(R.drawable.line_divider)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        if (divider == null) {
            return
        }

        // Position 0 and NO_POSITION (-1, a view being removed) get no gap, so gaps sit between
        // items rather than above the first.
        if (parent.getChildAdapterPosition(view) < 1) {
            return
        }

        val orientation: Int
        val layoutManager = parent.layoutManager

        // Any layout manager that is not linear-based, such as a StaggeredGridLayoutManager, makes
        // this throw on the first offset pass.
        orientation = if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else if (layoutManager is GridLayoutManager) {
            layoutManager.orientation
        } else {
            throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
        }

        // Vertical lists get a gap above the item as tall as the drawable; horizontal lists get a
        // gap to its left as wide as the drawable.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = divider!!.intrinsicHeight
        } else {
            outRect.left = divider!!.intrinsicWidth
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // E.g. width 1080, padding 16 on each side, margin 24: the line runs from x=40 to x=1040.
        val left = parent.paddingLeft + dividerMargin
        val right = parent.width - parent.paddingRight - dividerMargin

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The line starts below the child's bottom margin and is drawn for every visible
            // child, whatever the orientation.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight

            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
    }
}
