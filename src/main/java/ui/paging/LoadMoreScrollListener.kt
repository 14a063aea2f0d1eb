/*
 * Forwards each load-more trigger to the helper's current listener, dropping the view. Thresholds
 * stay per item when the third argument is a LinearLayoutManager, which includes grids as a
 * subclass.
 */
package ui.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    private val helper: LoadMoreHelper,
    layoutManager: RecyclerView.LayoutManager,
    layoutManager1: RecyclerView.LayoutManager?
) : EndlessScrollListener(layoutManager, supportPerItem = layoutManager1 is LinearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        helper.onLoadMoreListener.onLoadMore(page, totalItemsCount)
    }
}
