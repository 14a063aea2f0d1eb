/*
 * Shows the contests the user has joined for one match, with a winnings banner, an empty or
 * no-data state and pull-to-refresh. refreshData must run first: it reads the game category,
 * creates the presenter that loadMyLeagues uses, and wires the refresh and login listeners.
 * loadMyLeagues queues the request with the presenter as callback, and results come back through
 * the MatchDetailView callbacks, of which only showMatchDetail (success) and onMatchUpdate (error)
 * do work here. For a live match, each successful load starts a CountDownTimer whose finish
 * triggers a quiet reload without shimmer, so the cycle repeats until the fragment pauses or the
 * match stops being live. EventBus events trigger the same reload, or update one league in place,
 * while the view exists.
 */
package app.matchdetail.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerScore
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers
import com.tornera.fantasy.api.service.MatchDetailModule
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.google.gson.JsonElement
import app.session.UiEvent
import app.ui2.DividerItemDecoration
import app.network3.formatDouble
import app.contest.filter.LeaderboardFragment
import app.contest.filter.ContestDetailFragment
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.network2.ApiCallback
import app.util.AppUtils
import app.base.BaseFragment2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import retrofit2.Call

/**
 * Implements MatchDetailView so the presenter can hand results back to this fragment, and
 * OnRefreshListener so the swipe layout's pull gesture calls onRefresh.
 */
class MyContestFragment : BaseFragment2(), MatchDetailView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var gameCategory: String
    /**
     * When true, the next loadMyLeagues hides the list behind the shimmer. The timer-driven reload
     * sets it false so a background refresh doesn't flash the list, and showMatchDetail sets it
     * back to true.
     */
    private var showShimmer = true
    private val tag = this::class.java.simpleName
    private lateinit var matchDetailModel: MatchDetailPresenter
    /**
     * At most one timer is kept. startRefreshTimer cancels any previous one before replacing it,
     * and onPause, onRefresh and the bus events cancel it too.
     */
    private var refreshTimer: CountDownTimer? = null
    /**
     * Keyed by view id. It is emptied in onDestroyView and clearViewCache so views from a
     * destroyed hierarchy are never handed out again.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun getLayoutId() = R.layout.frag_my_contests
    private lateinit var contestDetailFrag: ContestDetailFragment
    @JvmField
    val leagues = ArrayList<LeaguesModel>()
    /**
     * Reads the MatchModel stored in the fragment arguments under the same key that
     * openContestDetail writes back. requireArguments throws when the fragment has no arguments,
     * and the cast fails if another type is stored there.
     */
    private val matchModelLazy = AppUtils.lazyValue { requireArguments().getSerializable("14") as MatchModel }
    var cachedWinAmount: Double? = null
    var cachedWinBonus: Double? = null
    val dividerDecorationLazy = AppUtils.lazyValue {
        DividerItemDecoration(requireActivity(), resources.getDimensionPixelSize(R.dimen._6sdp))
    }

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun openContestDetail(fragment: MyContestFragment, model: LeaguesModel) {
            fragment.contestDetailFrag = ContestDetailFragment()
            val arguments = fragment.arguments
            arguments?.apply {
                this.putSerializable("18", model)
            }
            arguments?.apply {
                this.putSerializable("14", fragment.matchModel)
            }
            arguments?.apply {
                this.putSerializable("15", fragment.getGameCategory())
            }
            arguments?.let {
                (fragment.activity as MatchDetailAct).addFragment(fragment.contestDetailFrag, R.id.fm_container, true, arguments = it)
            }
        }
    }

    override fun getScreenName(): String? = tag

    override fun getPageTag(): String? = null

    fun getGameCategory(): String = gameCategory

    /**
     * A missing key gives an empty category. When the fragment has no arguments, gameCategory
     * stays unset and getGameCategory throws until a later call succeeds.
     */
    private fun readGameCategory() {
        arguments?.apply {
            val category = getString("15", "")
            gameCategory = category
        }
    }

    // Looks a view up once and keeps it until the view is destroyed
    fun getCachedView(i: Int) = viewCache[i] ?: view?.findViewById<View>(i)?.also { viewCache[i] = it }
    /**
     * Called through BaseFragment2 to drop cached views, the same way onDestroyView does.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The category must be read before anything calls getGameCategory, and the presenter must
     * exist before loadMyLeagues touches matchDetailModel. Each call creates a fresh presenter and
     * adds another login-status observer bound to the view lifecycle. layout_do_login must be in
     * the layout or the non-null assertion throws.
     */
    override fun refreshData() {
        readGameCategory()
        matchDetailModel = (MatchDetailPresenter(this))
        getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).setOnClickListener(LoginClickListener(this))
        (getCachedView(R.id.swipe_my_contest) as SwipeRefreshLayout?)?.setOnRefreshListener(this)
        sessionManager.loginStatus.observe(viewLifecycleOwner, MyContestsObserver(this))
    }

    /**
     * Paired with unregister in onDestroyView, so bus events reach onBusEvent only while the
     * fragment has a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    val matchModel: MatchModel
        get() = matchModelLazy.value

    /**
     * Cancelling first keeps a pending timer from firing a second load on top of this one. The
     * swipe spinner is stopped at once because the shimmer shows progress instead, and the empty
     * or login layout is hidden until the new result decides it.
     */
    override fun onRefresh() {
        refreshTimer?.cancel()
        (getCachedView(R.id.swipe_my_contest) as SwipeRefreshLayout?)?.isRefreshing = false
        getCachedView(R.id.layout_do_login)?.visibility = View.GONE
        loadMyLeagues()
    }

    /**
     * When matchId is null no request is made, and a shimmer shown here stays up. The module is
     * asserted non-null. The Call is cast to Call<Any> to fit ApiCallback, which is given the
     * presenter, and the call is also handed to the repository's trackCall under this class name.
     */
    fun loadMyLeagues() {
        if (showShimmer) {
            (getCachedView(R.id.rv_my_contests) as RecyclerView).visibility = View.GONE
            (getCachedView(R.id.shimmer_contests) as ShimmerFrameLayout).visibility = View.VISIBLE
        }
        matchModel.matchId?.let { _matchId ->
            val repository = matchDetailModel.repository
            val module: MatchDetailModule = repository.serviceModule.matchDetailModule!!
            val myLeagues: Call<ResMatchDetail> = module.getMyLeagues(_matchId)
            @Suppress("UNCHECKED_CAST")
            (myLeagues as Call<Any>).enqueue(ApiCallback(matchDetailModel, 28))
            repository.trackCall(MyContestFragment::class.java.simpleName, myLeagues)
        }
    }

    /**
     * The ticks only log the seconds left. All the work happens in onFinish, whose reload leads
     * back here through showMatchDetail when the match is still live.
     */
    private fun startRefreshTimer() {
        refreshTimer?.cancel()
        val refreshInterval = Constants.Durations.refreshInterval
        refreshTimer = object : CountDownTimer(refreshInterval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                AppUtils.log("Fragment:- MyContestFrag - " + millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // The reload needs both isVisible and isAdded to be true, the same check onResume makes
                // before starting the timer. An exception from the reload is swallowed, which
                // leaves the timer not re-armed.
                if (!isVisible || !isAdded) return
                try {
                    showShimmer = false
                    loadMyLeagues()
                } catch (e: java.lang.Exception) {

                }
            }
        }.start()
    }

    /**
     * Only arms the timer and does no immediate load, so the first refresh after resuming happens
     * when the interval runs out.
     */
    override fun onResume() {
        super.onResume()
        val currentSecs = System.currentTimeMillis() / 1000
        // The throttle stamp lives on LeaderboardFragment and is shared with it, so a refresh
        // started by either screen holds off the other. For example, with a gap of 10 seconds, a
        // stamp of 100 and a current time of 105, no timer starts. The stamp is updated even when
        // the fragment is hidden.
        if (currentSecs - LeaderboardFragment.lastRefreshSeconds >= Constants.Durations.refreshGapSeconds) {
            if (isVisible && isAdded) {
                startRefreshTimer()
            }
            LeaderboardFragment.lastRefreshSeconds = System.currentTimeMillis() / 1000
        }
    }

    /**
     * Stops pending reloads while the fragment is not resumed. onResume re-arms the timer only
     * when the shared throttle allows it.
     */
    override fun onPause() {
        super.onPause()
        refreshTimer?.apply {
            cancel()
        }
    }

    /**
     * Like the other empty MatchDetailView callbacks in this class, this one does nothing. Only
     * showMatchDetail and onMatchUpdate react to results.
     */
    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    /**
     * MAIN_ORDERED queues delivery on the main thread. Events that arrive with no view or no
     * network are dropped here and are not replayed later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        if (view == null || !networkHelper.isConnected()) return

        when (event) {
            is UiEvent.HomeEvent -> {
                (getCachedView(R.id.rv_my_contests) as RecyclerView).adapter?.notifyDataSetChanged()
            }

            is UiEvent.MatchContest -> {
                // Only events for this fragment's category and match count. A match with a
                // different id or a different sport is ignored.
                if (event.gameCategory == getGameCategory() && event.matchId == matchModel.matchId) {
                    refreshTimer?.cancel()
                    onRefresh()
                }
            }

            is UiEvent.JoinLeague -> {
                if (event.gameCategory == getGameCategory() && event.matchId == matchModel.matchId) {
                    // A league not yet in the list means a new join, which needs a full reload. A
                    // known league is updated in place with the event's joinDetail, with no
                    // network call.
                    val itemLeagues = leagues.find { M -> M.matchLeagueId == event.matchLeagueId }
                    if (itemLeagues == null) {
                        refreshTimer?.cancel()
                        onRefresh()
                        return
                    }

                    itemLeagues.updateLeagueDetails(event.joinDetail)
                    (getCachedView(R.id.rv_my_contests) as RecyclerView).adapter?.notifyDataSetChanged()
                    updateEmptyState()
                }
            }
            else -> {}
        }
    }

    /**
     * The list is replaced, not merged, and a null leagueList leaves it empty. The won count sums,
     * over all leagues, the winning-zone teams whose isWon is true. For example, leagues with 2
     * won teams and 1 won team give 3, which fills the congratulation text.
     */
    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
        leagues.clear()
        resMatchDetail.leagueList?.let { M ->
            leagues.addAll(M)
        }
        val totalContestWonCount = leagues.sumOf {
            var matchCount = 0
            val winningZoneTeams = it.winningZoneTeams
            if (!winningZoneTeams.isNullOrEmpty()) {
                winningZoneTeams.forEach({ i ->
                    if (i.isWon()) {
                        matchCount++
                    }
                })
            }

            matchCount
        }
        (getCachedView(R.id.ll_winning) as LinearLayout).visibility = if (totalContestWonCount > 0 && (matchModel.matchStatus == MatchStatus.Completed || matchModel.matchStatus == MatchStatus.InReview)) View.VISIBLE else View.GONE
        (getCachedView(R.id.congo_text_tv_1) as TextView).visibility = if (totalContestWonCount > 0 && matchModel.matchStatus != MatchStatus.Live) View.VISIBLE else View.GONE
        (getCachedView(R.id.congo_text_tv_1) as TextView).text = getString(R.string.congratulation_you_have_won_in_contest, totalContestWonCount)
        // The multiple-prize layout replaces the single amount text and only appears for a
        // completed match. Inside it, gadget, amount and bonus are each shown only when their own
        // flag is set.
        if (matchModel.isWonMultiplePrize && matchModel.matchStatus == MatchStatus.Completed) {
            (getCachedView(R.id.layout_multiple_win_contest) as LinearLayoutCompat).visibility = View.VISIBLE
            if (matchModel.isWonGadgets) {
                (getCachedView(R.id.tv_won_gadgets_contest) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_won_gadgets_contest) as TextView).text = matchModel.winGadgetList?.firstOrNull()?.gadgetInfo
            }
            if (matchModel.isWonAmount) {
                (getCachedView(R.id.iv_plus_contest) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_won_multiple_amount_contest) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_won_multiple_amount_contest) as TextView).text = matchModel.winAmount?.toDouble()?.formatDouble(decimalPlaces = 2)
            }

            if (matchModel.isWonBonus) {
                (getCachedView(R.id.iv_plus_1_contest) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_won_bonus_contest) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_won_bonus_contest) as TextView).text = matchModel.winBonus?.toDouble()?.formatDouble(decimalPlaces = 2)
            }

            (getCachedView(R.id.tv_winning_contest_amount) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.layout_multiple_win_contest) as LinearLayoutCompat).visibility = View.GONE

            (getCachedView(R.id.tv_winning_contest_amount) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.tv_winning_contest_amount) as TextView).text = getString(R.string.contest_win_amount, matchModel.winAmount.toString())
        }

        // This is what keeps a live match refreshing: every successful load re-arms the timer, and
        // once the status is no longer Live, no new timer is started.
        if (matchModel.matchStatus == MatchStatus.Live) {
            startRefreshTimer()
        }
        (getCachedView(R.id.rv_my_contests) as RecyclerView?)?.adapter?.notifyDataSetChanged()
        updateEmptyState()
        // Restores the shimmer for the next manual or event-driven load after a quiet timer
        // reload.
        showShimmer = true
        (getCachedView(R.id.swipe_my_contest) as SwipeRefreshLayout?)?.isRefreshing = false
        (getCachedView(R.id.shimmer_contests) as ShimmerFrameLayout).visibility = View.GONE
        (getCachedView(R.id.rv_my_contests) as RecyclerView).visibility = View.VISIBLE
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }


    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }


    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }


    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    /**
     * An empty list shows one of two messages. For a match that is not Upcoming, it shows a
     * no-data message with a button to view upcoming matches, tagged "NoDataMyContest", and a live
     * or completed note. For an Upcoming match, it shows a prompt to join a contest. A non-empty
     * list hides the whole layout.
     */
    private fun updateEmptyState() {
        if (leagues.isEmpty()) {
            if (matchModel.matchStatus != MatchStatus.Upcoming) {
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.no_match_data)
                getCachedView(R.id.layout_do_login)!!.findViewById<AppCompatImageView>(R.id.iv_no_data).visibility = View.VISIBLE
                getCachedView(R.id.layout_do_login)!!.findViewById<ImageView>(R.id.img_teams).visibility = View.GONE
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).visibility = View.VISIBLE
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).text = getString(R.string.view_upcoming_matches)
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).tag = "NoDataMyContest"
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.tv_match_start).visibility = View.VISIBLE
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.tv_match_start).text = if (matchModel.matchStatus == MatchStatus.Live) getString(R.string.this_match_is_live) else getString(R.string.this_match_is_completed)
            } else {
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.tv_description).text = getString(R.string.do_join_contest_description)
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).text = getString(R.string.do_join_contest_btn)
                getCachedView(R.id.layout_do_login)!!.findViewById<ImageView>(R.id.img_teams).visibility = View.VISIBLE
                // Only CRICKET and FOOTBALL set a picture. Any other category keeps whatever image
                // the view already has.
                if (getGameCategory() == "CRICKET") {
                    getCachedView(R.id.layout_do_login)?.findViewById<ImageView?>(R.id.img_teams)?.setImageResource(R.drawable.ic_no_data_my_team)
                } else if (getGameCategory() == "FOOTBALL") {
                    getCachedView(R.id.layout_do_login)?.findViewById<ImageView?>(R.id.img_teams)?.setImageResource(R.drawable.ic_football_no_data_layout)
                }
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.btn_login).visibility = View.VISIBLE
                getCachedView(R.id.layout_do_login)!!.findViewById<AppCompatImageView>(R.id.iv_no_data).visibility = View.GONE
                getCachedView(R.id.layout_do_login)!!.findViewById<TextView>(R.id.tv_match_start).visibility = View.GONE
            }
            getCachedView(R.id.layout_do_login)!!.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.layout_do_login)!!.visibility = View.GONE
        }
    }

    override fun showMyTeam(team: ResMyTeam) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
    }

    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    /**
     * The error path shows the message and undoes the loading state: shimmer off, list back,
     * spinner stopped. No timer is started here, so a failed load ends the live auto-refresh until
     * a resume, a pull, or a bus event reloads.
     */
    override fun onMatchUpdate(errorMessage: String, action: Int, error: Int) {
        readGameCategory()
        showErrorMessage(errorMessage)
        (getCachedView(R.id.shimmer_contests) as ShimmerFrameLayout?)?.visibility = View.GONE
        (getCachedView(R.id.rv_my_contests)as RecyclerView?)?.visibility = View.VISIBLE
        (getCachedView(R.id.swipe_my_contest) as SwipeRefreshLayout?)?.isRefreshing = false
    }

    override fun showLoadError(response: JsonElement) {

    }

    /**
     * By the time the view is destroyed, onPause has already cancelled the timer. Unregistering
     * here matches the register in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        viewCache.clear()
    }

}
