/*
 * Shows a paged list of matches for the MatchStatus passed in its arguments, drawn by
 * LiveMatchAdapter. refreshData installs the adapter, swipe-to-refresh and load-more, then
 * requests the first page; results come back through the HomeCallback methods via the presenter.
 * The matches list, noMoreData and isRefreshing are shared between loading and response handling:
 * a refresh clears the list only when its response arrives, and an empty page stops further loads
 * until the next refresh.
 */
package app.dashboard.listeners

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import app.base.BaseActivity
import app.base.BaseFragment2
import app.home.callback.HomeCallback
import app.home.presenter.HomePresenter
import app.network2.ApiCallback
import app.network3.hideKeyboard
import app.network3.isNoDataMessage
import ui.paging.LoadMoreHelper
import ui.paging.OnLoadMoreListener

class MatchListFragment : BaseFragment2(), HomeCallback, SwipeRefreshLayout.OnRefreshListener {
    private val tagName = javaClass.simpleName

    /**
     * Set once a page comes back empty or null; while it is true, loadMatches sends nothing.
     */
    private var noMoreData = false
    /**
     * True from onRefresh until the next match list response, which then replaces the list rather
     * than extending it.
     */
    private var isRefreshing = false
    private val matches = arrayListOf<MatchModel>()
    override fun getLayoutId() = R.layout.frag_match_list

    override fun getPageTag() = null

    private val presenter by lazy {
        HomePresenter(this)
    }

    private val matchStatus by lazy {
        // The arguments must hold a MatchStatus under key "22", or requireArguments or the cast
        // throws on first use.
        requireArguments().getSerializable("22") as MatchStatus
    }

    override fun refreshData() {
        requireView().findViewById<View>(R.id.layout_no_data)
            .findViewById<TextView>(R.id.tv_no_data_message).text =
            getString(R.string.no_data_frag_text)
        showProgressOnUiThread()
        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter =
            LiveMatchAdapter(requireContext(), matches, matchStatus, "", activity as BaseActivity)
        loadMatches()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.setOnRefreshListener(
            this
        )
        // Each load-more callback requests the next page, starting at the current list size.
        loadMoreHelper.attach(
            requireView().findViewById(
                R.id.rv_match_list
            ), object : OnLoadMoreListener {
                override fun onLoadMore(page: Int, total: Int) = loadMatches()
            })
    }

    private val loadMoreHelper = LoadMoreHelper()

    override fun showNotifications(response: ResNotificationList) = Unit

    override fun showMatchList(resMatchList: ResMatchList) {
        // An empty page marks the end of the data but is still processed, so the refresh state and
        // loaders are cleared.
        if (resMatchList.data.isNullOrEmpty()) {
            noMoreData = true
        }
        // A refresh starts the list anew; any other page is added to it.
        if (isRefreshing) {
            loadMoreHelper.reset()
            matches.clear()
            isRefreshing = false
        }
        matches.addAll(resMatchList.data ?: emptyList())
        // The non-null assertion relies on refreshData having set the adapter before any response
        // arrives.
        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter!!.notifyDataSetChanged()
        refreshEmptyState()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.isRefreshing = false
        hideProgressOnUiThread()
        requireView().findViewById<ProgressBar>(R.id.progress_load_more)?.visibility =
            View.GONE
    }

    override fun showNotificationCount(response: ResNotificationCount) = Unit

    private fun loadMatches() {
        if (!noMoreData) {
            activity?.hideKeyboard()
            val pageSize = 20
            // The bottom spinner shows only when a non-empty list is being extended, not on the
            // first load or on a swipe refresh.
            val shouldShowProgress = matches.size > 0 && !isRefreshing
            if (shouldShowProgress) {
                view?.findViewById<ProgressBar>(R.id.progress_load_more)?.visibility =
                    View.VISIBLE
            }
            val currentListPosition = 0
            // Requests pageSize matches at an offset: 0 on refresh, otherwise the current count;
            // with 40 matches loaded, the next call asks for 20 starting at 40.
            val apiCall = presenter.apiManager
                .serviceModule
                .homeModule!!
                .getLiveMatchesAPI(
                    matchStatus.value,
                    pageSize,
                    if (isRefreshing) currentListPosition else matches.size
                )
            // The response is routed to the presenter under request code 83, and the call is
            // tracked under this fragment's tag.
            apiCall.enqueue(ApiCallback(presenter, 83))
            presenter.apiManager.trackCall(tagName, apiCall)
        }

    }

    private fun refreshEmptyState() {
        requireView().findViewById<View>(R.id.layout_no_data).visibility =
            if (matches.isEmpty()) View.VISIBLE
            else View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_match_list).visibility =
            if (matches.isEmpty()) View.GONE
            else View.VISIBLE
    }

    /**
     * Clearing noMoreData lets a refresh load again after the list had reached its end.
     */
    override fun onRefresh() {
        isRefreshing = true
        noMoreData = false
        loadMatches()
    }

    override fun showLiveMatches(resMatchList: ResMatchList) = Unit

    /**
     * A no-data message empties the list and shows the empty state; any other message is shown to
     * the user. The loaders and the refresh indicator are cleared either way.
     */
    override fun onMatchUpdate(errorMessage: String, position: Int, matchId: Int) {
        hideProgressOnUiThread()
        view?.findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        if (errorMessage.isNoDataMessage()) {
            matches.clear()
            requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter?.notifyDataSetChanged()
            refreshEmptyState()
        } else {
            showErrorMessage(errorMessage)
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.isRefreshing = false
    }

    override fun showBanners(resBannerList: ResBannerList) = Unit

    override fun getScreenName() = this.tagName

    override fun showStreamButton(response: ResStreamButtonVisibility) {
    }

    override fun onResponseError(baseResponse: BaseResponse) {
        // Do nothing
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
