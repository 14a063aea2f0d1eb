/*
 * Draws per-item headers whose layout the callback chooses. getSectionHeader tells whether a
 * position has a header and which layout it uses. getItemOffsets measures that layout to reserve
 * its height above the item. onDraw reuses one inflated view per run of the same layout id, lets
 * the callback bind it to each position and draws it just above the child, held at the top when
 * reversed is set.
 */
package ui.sections

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    val reversed: Boolean,
    private val sectionCallback: SectionCallback
) : RecyclerView.ItemDecoration() {

    private var headerView: View? = null
    /**
     * Latest getSectionHeader result: first says whether a header is shown, second is its layout
     * resource id.
     */
    private var headerInfo = Pair(false, 0)
    /**
     * -1 means nothing is inflated yet; the header is re-inflated only when consecutive headered
     * children use different layouts.
     */
    private var currentHeaderId = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.viewLayoutPosition
        outRect.set(0, 0, 0, 0)

        val childLayoutPosition =
            parent.getChildAdapterPosition(view)

        // add additional offset if required
        headerInfo = sectionCallback.getSectionHeader(childLayoutPosition)
        if (headerInfo.first) {
            // Inflated only to measure and then discarded, so the gap reflects the unbound
            // layout's height, not data bound later in onDraw.
            val header = FrameLayout(parent.context)

            val itemLayout = LayoutInflater.from(parent.context).inflate(
                headerInfo.second,
                header, false
            )
            measureHeader(itemLayout, parent)

            val vheight = itemLayout.measuredHeight

            outRect.top = vheight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val cview = parent.getChildAt(i)
            val recyclerViewPosition = parent.getChildAdapterPosition(cview)
            headerInfo = sectionCallback.getSectionHeader(recyclerViewPosition)

            if (headerInfo.first) {
                // inflate a new header only when the header layout changes
                if (currentHeaderId != headerInfo.second) {
                    headerView = LayoutInflater.from(parent.context).inflate(
                        headerInfo.second,
                        parent, false
                    )
                    currentHeaderId =
                        headerInfo.second
                    // measure and lay out the header
                    measureHeader(headerView!!, parent)
                }

                // Bound for every headered child right before drawing, so the shared view shows
                // that child's data.
                sectionCallback.bindHeader(
                    headerView!!,
                    recyclerViewPosition
                )

                if (sectionCallback.getSectionHeader(recyclerViewPosition).first && headerView != null) {

                    val header = headerView!!
                    canvas.save()

                    if (reversed) {
                        // E.g. child top 20, header height 56: dy -36 becomes 0, pinning the
                        // header at the top; without reversed it starts 36px above.
                        var dy = cview.top - header.height
                        if (dy <= 0) {
                            dy = 0
                        }
                        canvas.translate(0f, dy.toFloat())

                    } else
                        canvas.translate(0f, (cview.top - header.height).toFloat())
                    header.draw(canvas)
                    canvas.restore()
                }
            }
        }
    }

    private fun measureHeader(view: View, parent: ViewGroup) {
        // Padding is added here and subtracted by getChildMeasureSpec, so a MATCH_PARENT header
        // gets exactly the parent's width.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width + parent.paddingLeft + parent.paddingRight,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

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

    interface SectionCallback {
        fun getSectionHeader(position: Int): Pair<Boolean, Int>
        fun bindHeader(view: View, position: Int)
    }
}
