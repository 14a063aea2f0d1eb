/*
 * Receives the page number and item count when another page is needed.
 */
package ui.paging

interface OnLoadMoreListener {
    fun onLoadMore(page: Int, totalItemsCount: Int)
}
