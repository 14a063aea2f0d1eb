/*
 * Shows a paged list of notifications with pull-to-refresh. loadNotifications requests up to 50
 * items per call, skipping the items already held, and enqueues the call with an ApiCallback bound
 * to the lazily created HomePresenter. Results are handled in showNotifications, which appends to
 * the array the adapter reads and switches between the list, shimmer, footer spinner and no-data
 * views. Two flags carry state between calls: isRefreshing makes the next request start at skip 0
 * and makes the response replace the list rather than extend it, and noMoreData stops further
 * requests until a refresh clears it.
 */
package com.tornera.fantasy.main.dashboard

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.base.ItemAdapter
import app.network3.hideKeyboard
import ui.paging.LoadMoreHelper
import app.network2.ApiCallback
import app.dashboard.listeners.NotificationBackClickListener
import app.dashboard.listeners.NotificationBinder
import app.dashboard.listeners.NotificationRefreshListener
import app.home.callback.HomeCallback
import app.home.presenter.HomePresenter
import app.util.ScreenNames
import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.Notification
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility

class NotificationAct : BaseActivity(), HomeCallback, SwipeRefreshLayout.OnRefreshListener {
    private var screenName: String? = ScreenNames.screenNameOf(NotificationAct::class.java)
    /**
     * The same list instance is given to the adapter in init, so changing it and then calling
     * notifyDataSetChanged is how the view gets updated.
     */
    private val notifications = ArrayList<Notification>()
    private var notificationAdapter: ItemAdapter<Notification>? = null
    private val cacheKey: String = javaClass.simpleName
    private val homePresenter by lazy { HomePresenter(this) }
    private var isRefreshing = false
    private var loadMoreHelper = LoadMoreHelper()
    /**
     * Set once a page comes back null or empty; while it is true, loadNotifications does nothing.
     */
    private var noMoreData = false
    
    override fun getScreenName(): String? {
        return screenName
    }

    override fun showNotifications(response: ResNotificationList) {
        // Only an empty page ends paging, not a short one: with 73 items the pages hold 50, then
        // 23, then 0, and only the third sets this flag.
        if (response.notifications.isNullOrEmpty()) {
            noMoreData = true
        }
        // The old items are cleared when the refreshed page arrives, not when the pull starts, so
        // they stay visible until then.
        if (isRefreshing) {
            loadMoreHelper.reset()
            notifications.clear()
            isRefreshing = false
        }
        notifications.addAll(response.notifications ?: emptyList())
        findViewById<RecyclerView>(R.id.rv_notification).adapter?.notifyDataSetChanged()
        findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.shimmer_notification).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_notification).visibility = View.VISIBLE
        if (notifications.isEmpty()) {
            findViewById<View>(R.id.layout_no_data).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_notification).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_no_data).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_notification).visibility = View.VISIBLE
        }
    }

    override fun showMatchList(resMatchList: ResMatchList) {
    }

    override fun showNotificationCount(response: ResNotificationCount) {
    }

    /**
     * The swipe spinner is turned off at once, because loadNotifications shows the shimmer for a
     * refresh.
     */
    override fun onRefresh() {
        isRefreshing = true
        noMoreData = false
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        loadNotifications()
    }

    fun loadNotifications() {
        if (noMoreData.not()) {
            hideKeyboard()
            // With items already shown and no refresh under way, only the footer spinner appears;
            // an empty list or a refresh shows the full shimmer instead.
            if (notifications.size > DEFAULT_CODE && isRefreshing.not()) {
                findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.layout_no_data).visibility = View.GONE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_notification).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_notification).visibility = View.GONE
            }
            // Example: with 50 items held, the next page uses nSkip 50; during a refresh it uses
            // 0, since the list will be replaced.
            val skip = if (isRefreshing) 0 else notifications.size
            val apiManager = homePresenter.apiManager
            // The !! throws a NullPointerException if homeModule is null.
            val call = apiManager.serviceModule.homeModule!!
                .getNotifications(apiManager.buildParams("nLimit", 50, "nSkip", skip))
            call.enqueue(ApiCallback(homePresenter, 81))
            // keep the call under this screen's tag so it can be cancelled with it
            apiManager.addCall(NotificationAct::class.java.simpleName, call)
        }
    }

    override fun showLiveMatches(resMatchList: ResMatchList) {
    }

    
    /**
     * isRefreshing is not reset here, so after a failed refresh the next load still starts at skip
     * 0 and replaces the list.
     */
    override fun onMatchUpdate(errorMessage: String, id: Int, count: Int) {
        showErrorMessage(errorMessage)
        findViewById<ShimmerFrameLayout?>(R.id.shimmer_notification)?.visibility = View.GONE
        findViewById<RecyclerView?>(R.id.rv_notification)?.visibility = View.VISIBLE
    }

    override fun showBanners(resBannerList: ResBannerList) {
    }

    override fun init() {
        findViewById<View>(R.id.layout_no_data).findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_notification_found)
        findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.notifications_title)
        notificationAdapter = ItemAdapter(R.layout.row_notification, notifications, NotificationBinder)
        findViewById<RecyclerView>(R.id.rv_notification).adapter = notificationAdapter
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.setOnRefreshListener(this)
        loadMoreHelper.attach(findViewById<RecyclerView>(R.id.rv_notification), NotificationRefreshListener(this))
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(NotificationBackClickListener(this))
        // The first page is requested as the last step of init, after the adapter and listeners
        // are in place.
        loadNotifications();
    }

    override fun showStreamButton(response: ResStreamButtonVisibility) {
    }

    override fun onResponseError(response: BaseResponse) {
    }

    override fun getCacheKey(): String {
        return cacheKey
    }

    override fun getLayoutId(): Int {
        return R.layout.act_notification
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
