/*
 * Shows the user's matches for one match status and game category in a swipe-to-refresh list.
 * refreshData builds the callback model, adapter and listeners, and must run before loadMatches,
 * which sends the request whose results come back through showMatches or showError. Both fill or
 * clear the shared matches list that the adapter displays, then update the empty-state views. A
 * countdown timer is restarted on resume and after Upcoming or Completed results. For Upcoming
 * only, bus events between onViewCreated and onDestroyView adjust counts in place.
 */
package app.mymatches.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.base.BaseFragment2
import app.contest.filter.LineupAnnouncementDialog
import app.home.matchlist.MatchListAdapter
import app.match.listener.MatchListCallback
import app.match.view.MatchListView
import app.network2.ApiCallback
import app.session.UiEvent
import app.network3.isNoDataMessage
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.sortByDate
import com.tornera.fantasy.api.model.home.response.sortByDateDesc
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchListFragment : BaseFragment2(), SwipeRefreshLayout.OnRefreshListener, MatchListView {

    companion object {
        const val ZERO_CODE = 0
    }

    private val tag: String = MatchListFragment::class.java.simpleName
    /**
     * The first read throws if the fragment has no arguments, and the cast fails when key "22" is
     * absent or not a MatchStatus.
     */
    private val matchStatus: MatchStatus by lazy { requireArguments().getSerializable("22") as MatchStatus }
    @JvmField
    var gameCategory: String = ""
    private var countDownTimer: CountDownTimer? = null

    private lateinit var myMatchModel: MatchListCallback

    @JvmField
    val matches: ArrayList<MatchModel> = arrayListOf()
    /**
     * True for the first load and for manual refreshes, which hide the list behind the shimmer;
     * startCountdown clears it, so later loads update the list in place.
     */
    private var showShimmer = true

    override fun refreshData() {
        requireView().findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_found)

        // When arguments exist but lack the key, the default makes the category empty; only null
        // arguments leave the field unchanged.
        arguments?.getString("15", "")?.let { gameCategory = it }

        // loadMatches reads this lateinit field, so calling it before refreshData throws.
        myMatchModel = MatchListCallback(this)

        // The adapter holds the same matches list, so clearing or refilling it and then notifying
        // the adapter is enough to redraw.
        val matchListAdapter = MatchListAdapter(requireContext(), matches, matchStatus, gameCategory, activity as BaseActivity) { match ->
            LineupAnnouncementDialog(match).showDialog(childFragmentManager, "lineups_out")
        }

        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter = matchListAdapter
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_match_list)?.setOnRefreshListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_no_data_view).setOnClickListener(HomeRedirectClickListener(this))
        sessionManager.loginStatus.observe(this, MatchListRefreshObserver(this))
    }

    private fun startCountdown() {
        // Cancelling first keeps a single timer alive across repeated resumes and results.
        countDownTimer?.cancel()
        showShimmer = false
        countDownTimer = ResumeTimer(this, Constants.Durations.refreshInterval).start()
    }

    override fun onResume() {
        super.onResume()
        startCountdown()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (matchStatus == MatchStatus.Upcoming) {
            // Only Upcoming lists register, which matches the same condition at unregister in
            // onDestroyView.
            EventBus.getDefault().register(this)
        }
    }

    override fun onRefresh() {
        // The timer is stopped so it does not run during a manual reload, and the shimmer is shown
        // for it.
        countDownTimer?.cancel()
        showShimmer = true
        loadMatches()
    }

    fun loadMatches() {
        if (showShimmer){
            requireView().findViewById<RecyclerView>(R.id.rv_match_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.shimmer_match_list).visibility = View.VISIBLE
        }
        val matchType = matchStatus.value
        // The API manager belongs to whichever screen the model reports to
        val matchListView = myMatchModel.view
        // The cast throws if the view is neither a BaseFragment2 nor a BaseActivity.
        val apiManager = if (matchListView is BaseFragment2) matchListView.preferenceStore else (matchListView as BaseActivity).getCache()
        val myMatches = apiManager.serviceModule.homeModule!!.getMyMatches(gameCategory, matchType)
        myMatches.enqueue(ApiCallback(myMatchModel, 24))
        apiManager.addCall(MatchListFragment::class.java.simpleName, myMatches)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        // Events are ignored unless refresh is enabled, the device is online and this is the
        // Upcoming list.
        if (!shouldRefresh || !networkHelper.isConnected() || matchStatus != MatchStatus.Upcoming) return
        when (event) {
            is UiEvent.MatchDetails -> {
                // Only a match already in the list with the same id gets its team count raised;
                // unknown ids are dropped.
                if (event.gameCategory == gameCategory) {
                    val matchModel = matches.firstOrNull { it.matchId == event.matchId }
                    matchModel?.let {
                        it.teamsCount += 1
                        requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter?.notifyDataSetChanged()
                    }
                }

            }
            is UiEvent.JoinLeague -> {
                // Events for another category, or with joinable set, leave the list unchanged.
                if (event.gameCategory != gameCategory || event.joinable) return
                // If the joined match is not listed, the whole list is reloaded with the shimmer
                // instead of patching a count.
                val matchModel = matches.firstOrNull { it.matchId == event.matchId } ?: run {
                    onRefresh()
                    return
                }
                matchModel.contestCount += 1
                requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter?.notifyDataSetChanged()
            }
            is UiEvent.MatchContest -> {}
            else -> {}
        }
    }

    private fun updateEmptyState() {
        view?.findViewById<View>(R.id.layout_no_data)?.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        // The image and text are replaced only for these three statuses; the football check below
        // runs afterwards and overrides the image when both apply.
        if (matchStatus == MatchStatus.Upcoming || matchStatus == MatchStatus.Live || matchStatus == MatchStatus.Completed) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_no_data).setImageResource(R.drawable.ic_my_match_no_data_view)
            requireView().findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_frag_text)
            requireView().findViewById<MaterialButton>(R.id.btn_no_data_view).visibility = View.VISIBLE
        }
        if (gameCategory == "FOOTBALL") {
            requireView().findViewById<AppCompatImageView>(R.id.iv_no_data).setImageResource(R.drawable.ic_no_data_view_football)
            requireView().findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_frag_text)
            requireView().findViewById<MaterialButton>(R.id.btn_no_data_view).visibility = View.VISIBLE
        }
        // The list and the no-data layout are always toggled in opposite directions from the same
        // emptiness test.
        view?.findViewById<RecyclerView>(R.id.rv_match_list)?.visibility = if (matches.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun getScreenName(): String = tag

    override fun showMatches(resMatchList: ResMatchList) {
        // Upcoming and Completed data are reordered before copying, others keep response order;
        // the timer restarts only while resumed and added, so a reply arriving during pause does
        // not start it.
        when (matchStatus) {
            MatchStatus.Upcoming -> {
                resMatchList.data?.sortByDate()
                if (isResumed && isAdded) startCountdown()
            }
            MatchStatus.Completed -> {
                resMatchList.data?.sortByDateDesc()
                if (isResumed && isAdded) startCountdown()
            }
            else -> {}
        }
        // The list is replaced, not merged; null data leaves it empty, which then shows the empty
        // state.
        matches.clear()
        resMatchList.data?.let { matches.addAll(it) }

        // The fall-down layout animation plays only on shimmer loads, not on in-place updates.
        if (showShimmer) {
            view?.findViewById<RecyclerView?>(R.id.rv_match_list)?.let { rv ->
                val animation = AnimationUtils.loadLayoutAnimation(rv.context, R.anim.layout_animation_fall_down)
                rv.layoutAnimation = animation
                rv.scheduleLayoutAnimation()
            }
        }

        // Throws if no adapter was set, that is if refreshData has not run.
        val adapter = requireView().findViewById<RecyclerView>(R.id.rv_match_list).adapter!!
        adapter.notifyDataSetChanged()
        updateEmptyState()
        view?.findViewById<SwipeRefreshLayout?>(R.id.swipe_match_list)?.isRefreshing = false

        hideProgressOnUiThread()
        view?.findViewById<LinearLayout?>(R.id.shimmer_match_list)?.visibility = View.GONE
    }

    override fun showError(errorMessage: String, errorCode: Int, responseCode: Int) {
        hideProgressOnUiThread()
        // A no-data reply is shown as an empty list rather than as an error message.
        if (errorMessage.isNoDataMessage()) {
            matches.clear()
            view?.findViewById<RecyclerView?>(R.id.rv_match_list)?.adapter?.notifyDataSetChanged()
            updateEmptyState()
        } else {
            showErrorMessage(errorMessage)
        }
        // Both branches stop the swipe spinner and hide the shimmer.
        view?.findViewById<SwipeRefreshLayout?>(R.id.swipe_match_list)?.isRefreshing = false

        view?.findViewById<LinearLayout?>(R.id.shimmer_match_list)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (matchStatus == MatchStatus.Upcoming) EventBus.getDefault().unregister(this)
    }

    override fun getToolbarTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.frag_match_list
}
