/*
 * Wires paged loading onto a RecyclerView. attach stores the view and listener and registers a
 * LoadMoreScrollListener. After that, reset refreshes the adapter and rewinds paging to page 0.
 */
package ui.paging

import androidx.recyclerview.widget.RecyclerView

class LoadMoreHelper {
    private lateinit var recyclerView: RecyclerView
    lateinit var onLoadMoreListener: OnLoadMoreListener
    private lateinit var scrollListener: EndlessScrollListener

    /**
     * Calling this before attach throws, because the lateinit fields are still unset.
     */
    fun reset() {
        recyclerView.adapter!!.notifyDataSetChanged()
        scrollListener.visibleThreshold = EndlessScrollListener.DEFAULT_THRESHOLD
        scrollListener.currentPage = 0
        scrollListener.previousTotal = 0
    }

    fun attach(rv: RecyclerView, onLoadingListener: OnLoadMoreListener) {
        recyclerView = rv
        onLoadMoreListener = onLoadingListener

        scrollListener = LoadMoreScrollListener(
            this, recyclerView.layoutManager!!,
            recyclerView.layoutManager
        )
        recyclerView.addOnScrollListener(scrollListener)
    }
}
