/*
 * Load-more listener that ignores page and total and asks NotificationAct to load more
 * notifications.
 */
package app.dashboard.listeners

import com.tornera.fantasy.main.dashboard.NotificationAct
import ui.paging.OnLoadMoreListener

class NotificationRefreshListener(private val activity: NotificationAct) :
    OnLoadMoreListener {
    override fun onLoadMore(page: Int, total: Int) = activity.loadNotifications()
}
