/*
 * Draws section headers over a RecyclerView from one shared header layout. getItemOffsets reserves
 * headerHeight above each item the callback marks as a section start. onDraw inflates and measures
 * the header once, then sets the title from the callback for each visible child. It draws the
 * header just above that child when a section starts or the title changes from the previous
 * child's. With clampToTop the header never rises above the list's top.
 */
package ui.sections

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import kotlin.math.max

class SectionHeaderDecoration(
    private val headerHeight: Int,
    private val clampToTop: Boolean,
    @LayoutRes private var headerLayoutId: Int,
    private val sectionCallback: TextSectionCallback
) : RecyclerView.ItemDecoration() {

    private var headerView: View? = null
    private var headerTitle: TextView? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.viewLayoutPosition
        outRect.set(0, 0, 0, 0)

        // This may be NO_POSITION (-1) for a view being removed, and it is passed to the callback
        // unchanged.
        val childLayoutPosition =
            parent.getChildAdapterPosition(view)

        // add additional offset if required
        if (sectionCallback.isSectionStart(childLayoutPosition)) {
            outRect.top = headerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The header is inflated and measured only on the first draw, so later size changes of the
        // parent keep the first measurement.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.context).inflate(
                headerLayoutId,
                parent, false
            )

            // The layout must contain tv_header_title, or the title assignment below fails on
            // null.
            headerTitle = headerView!!.findViewById(R.id.tv_header_title)
            // measure this header
            val view = headerView!!
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            )
            val childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
            view.measure(childWidth, childHeight)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        var prevDataSetTitle: CharSequence = ""
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val cview = parent.getChildAt(i)
            val recyclerViewPosition = parent.getChildAdapterPosition(cview)

            val title = sectionCallback.getSectionTitle(recyclerViewPosition)

            // The title is set for every child before the draw check, so the single header view
            // ends up showing the last checked child's title.
            headerTitle!!.text = title

            if (prevDataSetTitle != title || sectionCallback.isSectionStart(recyclerViewPosition)) {
                val header = headerView!!
                canvas.save()

                if (clampToTop) {
                    // E.g. child top 30, header height 48: dy is -18 and is clamped to 0, pinning
                    // the header at the top; unclamped it would start 18px above the list.
                    val dy = cview.top - header.height
                    val dyClamped = max(0, dy)
                    canvas.translate(0f, dyClamped.toFloat())
                } else {
                    canvas.translate(0f, (cview.top - header.height).toFloat())
                }
                header.draw(canvas)
                canvas.restore()
                prevDataSetTitle = title
            }
        }
    }

    interface TextSectionCallback {
        fun isSectionStart(position: Int): Boolean
        fun getSectionTitle(position: Int): CharSequence
    }
}
