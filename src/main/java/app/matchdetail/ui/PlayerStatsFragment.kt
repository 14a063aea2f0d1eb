/*
 * Shows per-player statistics for one match in a list and polls for fresh numbers on a
 * thirty-second timer while the fragment is resumed. fetchPlayerStats asks the match-detail
 * presenter for data, which answers through showPlayerStats on success or onMatchUpdate on
 * failure. Both restart the timer, and its finish triggers the next quiet fetch, so polling is a
 * chain of one-shot timers. Each response refills playerList and re-sorts it by whichever of four
 * sort buttons is active, keeping that button's direction. A separate request fills
 * selectedTeamIds, and positionLiveData marks one highlighted row in PlayerStatsAdapter.
 */
package app.matchdetail.ui

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.network2.ApiCallback
import app.network2.ApiManager
import app.ui2.PositionListener
import app.util.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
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
import com.tornera.fantasy.main.dashboard.HomeAct
import com.google.gson.JsonElement
import retrofit2.Call

/**
 * Most of the view callbacks below are empty; the ones that act are showPlayerStats, onMatchUpdate
 * and the joined-players pair.
 */
class PlayerStatsFragment : BaseFragment2(), MatchDetailView,
    SwipeRefreshLayout.OnRefreshListener, PositionListener {
    var countDownTimer: CountDownTimer? = null
    private val simpleName = this.javaClass.simpleName
    /**
     * requireArguments and the non-null cast both throw if the arguments or this entry are
     * missing, so the first access must come after the fragment is created with them.
     */
    val matchModel by lazy { requireArguments().getSerializable("14") as MatchModel }
    var gameCategory: String? = ""
    private val presenter by lazy { MatchDetailPresenter(this) }
    private var matchLeagueId: String?=""
    private var playerStats: ResPlayerStats? = null
    /**
     * Refilled in place from the latest response rather than replaced, so the same list instance
     * lives as long as the fragment.
     */
    val playerList by lazy {
        ArrayList<MyTeamPlayerModel>()
    }
    /**
     * Row index to highlight; it starts at 0, so the first row is activated as soon as a holder
     * begins observing.
     */
    val positionLiveData by lazy { MutableLiveData(0) }
    /**
     * True means the next fetch swaps the list for the shimmer placeholder; timer-driven fetches
     * set it false so background refreshes don't flash the placeholder.
     */
    private var showShimmer = true
    /**
     * Missing arguments leave empty strings, and fetchPlayerStats treats a blank league id as
     * having no league.
     */
    fun readArguments(){
        val arguments = arguments
        if (arguments != null) {
            gameCategory = arguments.getString("15", "")
            arguments.getBoolean("36", false)
            matchLeagueId = arguments.getString("70", "")
        }
        Constants.getRuleForCategory(gameCategory ?: "")
    }
    /**
     * Pull-to-refresh is disabled here, so onRefresh only runs if something re-enables the layout;
     * the login-state observer is tied to this fragment's lifecycle.
     */
    override fun refreshData() {
        requireView().findViewById<View>(R.id.layout_no_data)
            .findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_found)
        val swipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_player_stats)
        swipeRefreshLayout?.isEnabled = false
        HomeAct.eventLiveData.observe(this, LoginStateViewObserver(this))
    }

    /**
     * Filled at most once per non-empty answer: fetchPlayerStats requests ids only while this set
     * is empty, so an empty answer makes the next fetch ask again.
     */
    val selectedTeamIds by lazy { mutableSetOf<String>() }
    override fun getLayoutId() = R.layout.frag_player_stats
    /**
     * Cancelling here stops a pending fetch from firing while paused; onResume starts a fresh
     * thirty-second wait.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    /**
     * Failure path for a fetch: it restores the list view and resets showShimmer so a later manual
     * fetch shows the placeholder again.
     */
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, requestCode: Int) {
        readArguments()
        showErrorMessage(errorMessage)
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_player_stats)?.visibility =
            View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_player_stats)?.visibility = View.VISIBLE
        showShimmer = true
        // Restarting the timer keeps polling alive after a failed request; if paused, onResume
        // restarts it instead.
        if (isResumed)
            startRefreshTimer()
    }

    override fun onResume() {
        super.onResume()
        if (isVisible && isAdded)
            startRefreshTimer()
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun clearViewCache() {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }


    /**
     * Does nothing when the match has no id; otherwise it requests stats and, if still needed, the
     * ids of the user's selected players.
     */
    fun fetchPlayerStats() = with(presenter) {
        matchModel.matchId?.let {
            // When shimmer is shown the list is hidden, and showPlayerStats or onMatchUpdate later
            // reverses both.
            if (showShimmer){
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_player_stats).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_player_stats).visibility =
                    View.GONE
            }
            requireView().findViewById<View>(R.id.layout_no_data).visibility = View.GONE
            requestPlayerStats(
                matchId = it,
                PlayerStatsFragment::class.java
            )
            // With no league id the presenter fetches match-level selected ids; with one, the
            // league-level call is built and queued directly with request code 94.
            if (selectedTeamIds.isEmpty()) {
                if (matchLeagueId.isNullOrBlank())
                    fetchSelectedPlayerIds(it, PlayerStatsFragment::class.java)
                else {
                    val leagueId = matchLeagueId ?: ""
                    val apiManager: ApiManager = presenter.apiManager
                    val matchDetailModule: MatchDetailModule =
                        apiManager.serviceModule.matchDetailModule!!
                    val selectedLeaguePlayerIDs: Call<ResJoinedMatchPlayers> =
                        matchDetailModule.getSelectedLeaguePlayerIDs(leagueId)
                    // The cast lets the typed call be queued with the presenter's callback, and
                    // trackCall records it under this class's name.
                    @Suppress("UNCHECKED_CAST")
                    (selectedLeaguePlayerIDs as Call<Any>).enqueue(ApiCallback(presenter, 94))
                    apiManager.trackCall(PlayerStatsFragment::class.java.simpleName, selectedLeaguePlayerIDs)
                }
            }
        }
    }

    /**
     * The timer is cancelled so a poll can't fire alongside this manual fetch; the response
     * restarts it. The spinner is cleared at once because the shimmer shows loading.
     */
    override fun onRefresh() {
        countDownTimer?.cancel()
        val swipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_player_stats)
        swipeRefreshLayout.isRefreshing = false
        fetchPlayerStats()
    }

    override fun getPageTag(): String? {
        return null
    }

    override fun getScreenName(): String {
        return simpleName
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
        showJoinedMatchPlayersResult(response)
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
    }

    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    /**
     * The stored response is the unsorted source that applySort copies from on every sort.
     */
    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
        this.playerStats = playerStatsResponse

        playerList.clear()
        playerList.addAll(playerStats?.data?.players ?: emptyList())

        // Restarting here means the next poll is thirty seconds after this response, not after the
        // request.
        startRefreshTimer()

        val btnPoint = requireView().findViewById<LinearLayout>(R.id.btn_point_sorting)
        val btnSelBy = requireView().findViewById<LinearLayout>(R.id.btn_sel_by_sorting)
        val btnSelByC = requireView().findViewById<LinearLayout>(R.id.btn_sel_by_c_sorting)
        val btnSelByVC = requireView().findViewById<LinearLayout>(R.id.btn_sel_by_vc_sorting)

        // Picks the active sort button; when none is marked, points sorting becomes the default as
        // activated but not selected.
        val selView = when {
            btnPoint.isSelected || btnPoint.isActivated -> btnPoint
            btnSelBy.isSelected || btnSelBy.isActivated -> btnSelBy
            btnSelByC.isSelected || btnSelByC.isActivated -> btnSelByC
            btnSelByVC.isSelected || btnSelByVC.isActivated -> btnSelByVC
            else -> btnPoint.also {
                it.isSelected = false
                it.isActivated = true
            }
        }

        // The double toggle cancels applySort's own toggle, so the current direction survives a
        // refresh. Example: default points button (selected false) becomes selected true here,
        // then applySort sets it back to false and sorts with ScoredPointsComparator.
        if (selView != null) {
            selView.isSelected = !selView.isSelected
            selView.isActivated = !selView.isActivated
            applySort(selView)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter?.notifyDataSetChanged()
        }
        // Cleared after each response so the next manual fetch shows the placeholder again.
        showShimmer = true
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_player_stats).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).visibility = View.VISIBLE
    }

    /**
     * Cancelling first keeps at most one pending timer; ticks only log the seconds left.
     */
    private fun startRefreshTimer() {
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer(Constants.Durations.thirtySecondsMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    AppUtils.printLog("Fragment:- ${millisUntilFinished / 1000}")
                }

                // Fetches only when shouldRefresh is true; otherwise polling stops until something
                // calls startRefreshTimer again.
                override fun onFinish() {
                    if (shouldRefresh) {
                        // requireView inside fetchPlayerStats throws once the view is gone, and
                        // that is swallowed here.
                        try {
                            showShimmer = false
                            fetchPlayerStats()
                        } catch (_: Exception) {
                            // Ignore the exception
                        }
                    }
                }
            }.apply {
                start()
            }


    }

    /**
     * Resets all four buttons and icons, then marks only the given button, flips its direction and
     * re-sorts.
     */
    fun applySort(view: View) {
        val isExpanded = view.isSelected
        requireView().findViewById<AppCompatImageView>(R.id.iv_sort_icon).visibility =
            View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by).visibility =
            View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by_c).visibility =
            View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by_vc).visibility =
            View.INVISIBLE

        requireView().findViewById<LinearLayout>(R.id.btn_point_sorting).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_sorting).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_c_sorting).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_vc_sorting).isSelected = false

        requireView().findViewById<LinearLayout>(R.id.btn_point_sorting).isActivated = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_sorting).isActivated = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_c_sorting).isActivated = false
        requireView().findViewById<LinearLayout>(R.id.btn_sel_by_vc_sorting).isActivated = false

        // Flips direction relative to the button's state before the reset; activated marks it as
        // the current sort.
        view.isSelected = !isExpanded
        view.isActivated = true
        // Maps the button to a sort code: points 2, selected-by 1, captain 4, vice-captain 5; an
        // unknown view falls back to points.
        val sortType =
            when (view) {
                requireView().findViewById<LinearLayout>(R.id.btn_point_sorting) -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv_sort_icon).visibility =
                        View.VISIBLE
                    2
                }
                requireView().findViewById<LinearLayout>(R.id.btn_sel_by_sorting) -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by).visibility =
                        View.VISIBLE
                    1
                }
                requireView().findViewById<LinearLayout>(R.id.btn_sel_by_c_sorting) -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by_c).visibility =
                        View.VISIBLE
                    4
                }
                requireView().findViewById<LinearLayout>(R.id.btn_sel_by_vc_sorting) -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv_sel_by_vc).visibility =
                        View.VISIBLE
                    5
                }
                else -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv_sort_icon).visibility =
                        View.VISIBLE
                    2
                }
            }

        val type = sortType
        val state = view.isSelected
        // Rebuilding from the stored response each time means every sort starts from response
        // order rather than from the last sort.
        playerList.clear()
        playerList.addAll(playerStats?.data?.players ?: emptyList())
        // Selected state picks the first comparator of each pair, unselected the second; lists of
        // one element are left as they are, and an empty list skips the adapter refresh.
        if (playerList.isNotEmpty()) {
            when (type) {
                1 -> {
                    if (state) {
                        if (playerList.size > 1)
                            AppUtils.sortWith(playerList, PlayerSelectedByComparator())
                    } else if (playerList.size > 1)
                        AppUtils.sortWith(playerList, PlayerTakenComparator())
                }
                2 -> {
                    if (state) {
                        if (playerList.size > 1)
                            AppUtils.sortWith(playerList, PlayerPointsComparator())
                    } else if (playerList.size > 1)
                        AppUtils.sortWith(playerList, ScoredPointsComparator())
                }
                4 -> {
                    if (state) {
                        if (playerList.size > 1)
                            AppUtils.sortWith(playerList, CaptainComparator())
                    } else if (playerList.size > 1)
                        AppUtils.sortWith(playerList, CaptainTakenComparator())
                }

                5 -> {
                    if (state) {
                        if (playerList.size > 1)
                            AppUtils.sortWith(playerList, ViceCaptainComparator())
                    } else if (playerList.size > 1)
                        AppUtils.sortWith(playerList, ViceCaptainTakenComparator())
                }

            }
            requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter?.notifyDataSetChanged()
        }
    }

    override fun showCheckError(pointSystem: JsonElement) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    /**
     * Replaces the whole id set, with null ids treated as empty, then redraws rows; a destroyed
     * view makes requireView throw, which is only printed.
     */
    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
        selectedTeamIds.clear()
        selectedTeamIds.addAll(response.playerIds ?: emptyList())
        try {
            requireView().findViewById<RecyclerView>(R.id.rv_player_stats)?.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showLeaderboard(response: ResLeaderboard) {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }

    override fun showLoadError(response: JsonElement) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }


    /**
     * Generic single-layout adapter whose binding is supplied as a lambda; every holder also
     * tracks positionLiveData to mark the highlighted row.
     */
    inner class PlayerStatsAdapter<T>(
        private val layout: Int,
        @JvmField val items: List<T>?,
        itemSize: Int? = items?.size,
        private val viewHolder: (holder: RecyclerView.ViewHolder, index: Int, item: T) -> Unit,
        clickableViews: List<Int>,
        @JvmField val onClick: ((view: View, item: T, index: Int) -> Unit)?
    ) : RecyclerView.Adapter<PlayerStatsAdapter<T>.StatsViewHolder>() {
        private val clickableIds = ArrayList<Int>()

        init {
            clickableIds.addAll(clickableViews)
        }

        override fun getItemCount() = items?.size ?: 0

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
            // Binds by adapterPosition rather than the passed position and skips holders with no
            // position or past the end of the list; binder exceptions are printed, not thrown.
            if (!items.isNullOrEmpty() && holder.adapterPosition != RecyclerView.NO_POSITION && items.size > holder.adapterPosition)
                try {
                    viewHolder.invoke(holder, holder.adapterPosition, items[holder.adapterPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val convertView = inflater.inflate(layout, parent, false)
            return StatsViewHolder(convertView)
        }

        inner class StatsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Activates the item view only when the shared position equals this holder's current
             * position, so one visible row is highlighted.
             */
            private val observer = Observer<Int> {
                itemView.isActivated = it == adapterPosition
            }

            init {
                clickableIds.forEach { clickableId ->
                    view?.findViewById<View>(clickableId)
                        ?.setOnClickListener(ContestItemClickListener(this@PlayerStatsAdapter, this))
                }
                // Each holder observes with the fragment as owner, so observers last as long as
                // the fragment, not the holder.
                positionLiveData.removeObserver(observer)
                positionLiveData.observe(this@PlayerStatsFragment, observer)
            }
        }
    }

    /**
     * MutableLiveData notifies observers even when the value is unchanged, so the check skips
     * redundant redraws of every holder.
     */
    override fun onPosition(position: Int) {
        if (positionLiveData.value != position) {
            positionLiveData.value = position
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
