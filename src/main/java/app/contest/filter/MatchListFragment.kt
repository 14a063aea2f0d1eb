/*
 * Shows the upcoming matches of one game category in a list, loading them through a HomePresenter
 * and receiving results through the HomeCallback methods. refreshData builds the adapter over the
 * shared matches list and starts the first load. showLiveMatches refills that list, and
 * onMatchUpdate clears it or reports the error. Both then hide the shimmer and stop the swipe
 * spinner. Each success starts a RefreshCountdownTimer that reloads when it finishes. Pausing
 * cancels the timer, and onResume restarts it only after the shared gap has passed. EventBus
 * RefreshEvents also reload while the view exists.
 */
package app.contest.filter

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseAct
import app.base.BaseFragment2
import app.home.callback.HomeCallback
import app.home.matchlist.MatchListAdapter
import app.home.presenter.HomePresenter
import app.network3.isNoDataMessage
import app.session.UiEvent
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchListFragment : BaseFragment2(), HomeCallback,
    SwipeRefreshLayout.OnRefreshListener {
    private val screenName: String = MatchListFragment::class.java.simpleName
    /**
     * The adapter holds this same instance, so every refill clears and re-adds in place and then
     * only needs notifyDataSetChanged.
     */
    private val matches: ArrayList<MatchModel> = ArrayList()
    private val presenter: HomePresenter by lazy { HomePresenter(this) }
    /**
     * Empty until refreshData reads it from the arguments; it goes both to the adapter and to
     * every presenter request.
     */
    private var gameCategory: String = ""
    /**
     * Stays null until startRefreshCountdown first runs; onPause cancels the timer but keeps the
     * reference.
     */
    private var refreshTimer: CountDownTimer? = null
    /**
     * While true, a load swaps the list for the shimmer and the result plays the fall-down
     * animation; startRefreshCountdown clears it for good.
     */
    private var isFirstLoad = true //flag to track first load

    companion object {
        /**
         * Shared by all instances, in seconds, and stamped when the class loads. For example, with
         * a gap of 60 and a stamp of 1000, a resume at 1059 does nothing, while one at 1060 may
         * restart the countdown and stamps 1060.
         */
        var lastRefreshSeconds = System.currentTimeMillis() / 1000
        const val INITIAL_COUNT = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_match_list
    }

    override fun getPageTag(): String? {
        return null
    }

    /**
     * Order matters here: the category must be read before the adapter is built and before
     * loadUpcomingMatches sends it.
     */
    override fun refreshData() {
        // layout_no_data also serves as the empty state, so its text is reset and its button shown
        // on every refresh.
        requireView().findViewById<View>(R.id.layout_no_data).findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_frag_text)
        requireView().findViewById<View>(R.id.layout_no_data).findViewById<MaterialButton>(R.id.btn_no_data_view).visibility = View.VISIBLE
        // With no arguments the category keeps its previous value, which is empty on the first
        // call.
        arguments?.let {
            gameCategory = it.getString("15", "")
        }
        Log.d("GAME_CAT", gameCategory)
        // The tap callback opens a LineupAnnouncementDialog for the tapped item through the child
        // fragment manager.
        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter = MatchListAdapter(requireContext(), matches, MatchStatus.Upcoming, gameCategory, activity as BaseAct, false) {
            val lineupAnnouncementDialog = LineupAnnouncementDialog(it)
            lineupAnnouncementDialog.showDialog(childFragmentManager, "lineups_out")
        }
        loadUpcomingMatches()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.setOnRefreshListener(this)
    }

    /**
     * Only the first load hides the list behind the shimmer; timed and event reloads keep the
     * current rows visible while fetching.
     */
    fun loadUpcomingMatches() {
        if (isFirstLoad) {
            requireView().findViewById<RecyclerView>(R.id.rv_match_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.shimmer_match_list).visibility = View.VISIBLE
        }
        presenter.getUpcomingMatchList(gameCategory)
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis() / 1000
        if (currentTime - lastRefreshSeconds >= Constants.Durations.refreshGapSeconds) {
            // refreshTimer is first set by a successful load and kept across pauses, so this
            // restarts once any load has finished.
            if (refreshTimer != null && isResumed && isAdded) {
                startRefreshCountdown()
            }
            // The stamp is taken even when no timer is restarted, so the next restart needs
            // another full gap from now.
            lastRefreshSeconds = System.currentTimeMillis() / 1000
        }
    }

    /**
     * Cancelling first keeps at most one countdown alive for this fragment.
     */
    fun startRefreshCountdown() {
        refreshTimer?.cancel()
        isFirstLoad = false //set to false after first successful load
        // The timer calls loadUpcomingMatches when it finishes, and a successful result comes back
        // here, which makes the refresh repeat.
        refreshTimer = RefreshCountdownTimer(this, Constants.Durations.refreshInterval).start()
    }

    override fun onPause() {
        super.onPause()
        refreshTimer?.cancel()
    }

    fun updateEmptyState() {
        view?.findViewById<View>(R.id.layout_no_data)?.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<ViewGroup>(R.id.rv_match_list)?.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Paired with the unregister in onDestroyView, so bus events only arrive while a view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so a reload never runs inside the poster's
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        // Events are ignored unless shouldRefresh is true, and only RefreshEvent leads to a
        // reload.
        if (shouldRefresh) {
            when (event) {
                is UiEvent.RefreshEvent -> {
                    loadUpcomingMatches()
                }
                else -> {
                }
            }
        }
    }

    /**
     * This and the other empty HomeCallback methods have no effect on this screen.
     */
    override fun showMatchList(resMatchList: ResMatchList) {
    }

    override fun showBanners(resBannerList: ResBannerList) {
    }

    /**
     * A null data field leaves the list empty, which updateEmptyState then shows as the no-data
     * block.
     */
    override fun showLiveMatches(resMatchList: ResMatchList) {
        matches.clear()
        resMatchList.data?.let { matches.addAll(it) }

        // This plays only on the first load, because startRefreshCountdown at the end clears
        // isFirstLoad.
        if (isFirstLoad) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_match_list)
            val animation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_fall_down)
            recyclerView.layoutAnimation = animation
            recyclerView.scheduleLayoutAnimation()
        }

        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter?.notifyDataSetChanged()
        updateEmptyState()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.isRefreshing = false
        hideProgressOnUiThread()
        view?.findViewById<LinearLayout>(R.id.shimmer_match_list)?.visibility = View.GONE //Stop shimmer
        // Must stay last, since it clears isFirstLoad, which is read above.
        startRefreshCountdown()
    }

    override fun showNotificationCount(response: ResNotificationCount) {
    }

    /**
     * A no-data message empties the list and shows the empty state. Any other error keeps the
     * current rows, re-shows the list if it holds any (the first load may have hidden it) and
     * shows the message. No new countdown starts here.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, apiHeaderCode: Int) {
        hideProgressOnUiThread()
        view?.findViewById<LinearLayout>(R.id.shimmer_match_list)?.visibility = View.GONE //Stop shimmer
        if (errorMessage.isNoDataMessage()) {
            matches.clear()
            view?.findViewById<RecyclerView>(R.id.rv_match_list)?.adapter?.notifyDataSetChanged()
            updateEmptyState()
        } else {
            if (matches.isNotEmpty()) {
                view?.findViewById<RecyclerView>(R.id.rv_match_list)?.visibility = View.VISIBLE
            }
            showErrorMessage(errorMessage)
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.isRefreshing = false
    }

    override fun showStreamButton(response: ResStreamButtonVisibility) {
    }

    override fun showNotifications(response: ResNotificationList) {
    }

    /**
     * Unlike later automatic reloads, every swipe hides the list behind the shimmer;
     * showLiveMatches or onMatchUpdate brings the list back and stops the spinner.
     */
    override fun onRefresh() {
        requireView().findViewById<RecyclerView>(R.id.rv_match_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.shimmer_match_list).visibility = View.VISIBLE
        loadUpcomingMatches()
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onResponseError(response: BaseResponse) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun clearViewCache() {
    }
}
