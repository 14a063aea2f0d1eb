/*
 * Triggers paged loading as a RecyclerView scrolls. Each scroll finds the last visible adapter
 * position. When that position comes within visibleThreshold of the item count, currentPage is
 * bumped and the abstract onLoadMore is called. The loading flag then blocks further calls until
 * the item count grows past previousTotal, so each growth of the list allows one request.
 */
package ui.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(
    val mLayoutManager: RecyclerView.LayoutManager,
    supportPerItem: Boolean
) : RecyclerView.OnScrollListener() {
    companion object {
        const val DEFAULT_THRESHOLD = 5
    }

    var visibleThreshold = DEFAULT_THRESHOLD
    var currentPage = 0
    var previousTotal = 0
    var loading = true


    init {
        if (!supportPerItem) {
            // Without per-item thresholds, the threshold counts rows, so 3 spans turn 5 into 15. A
            // manager that is neither staggered nor a grid makes the cast throw.
            visibleThreshold *= (mLayoutManager as? StaggeredGridLayoutManager)?.spanCount
                ?: (mLayoutManager as GridLayoutManager).spanCount
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount
        var lastVisibleItemPosition = 0

        lastVisibleItemPosition = when (mLayoutManager) {
            is GridLayoutManager -> {
                mLayoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                mLayoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions =
                    mLayoutManager.findLastVisibleItemPositions(null)
                var maxSize = 0
                for (i in 0 until mLayoutManager.spanCount) {
                    if (i == 0) {
                        maxSize = lastVisibleItemPositions[i]
                    } else if (lastVisibleItemPositions[i] > maxSize) {
                        maxSize = lastVisibleItemPositions[i]
                    }
                }
                maxSize
            }
            else -> 0
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // E.g. 20 items, threshold 5: last visible position 16 gives 21 > 20, so page 1 is
        // requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            ++currentPage
            loading = true
            onLoadMore(currentPage, totalItemCount, recyclerView)
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
