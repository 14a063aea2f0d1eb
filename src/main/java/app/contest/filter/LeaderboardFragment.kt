/*
 * Shows a contest league's leaderboard with the user's own teams pinned at the top, and lets the
 * user preview, switch or compare teams or download the league's teams. A load with progress asks
 * for the user's teams; showLeaderboard stores them as myTeams, ranks them into the shared teams
 * list and then asks for the first page of the whole board. showLeaderboardPage adds each page to
 * that list after dropping the user's teams, and keeps putTime for the next request. The row
 * binder, click handlers, scroll listener and dialogs are built with this fragment, so teams is
 * the one list every part works on. Live matches reload on a self-restarting timer, and upcoming
 * matches listen on EventBus for league joins.
 */
package app.contest.filter

import com.google.gson.JsonElement
import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.matchdetail.presenter.MatchDetailPresenter
import app.matchdetail.ui.LeagueListFragment
import app.matchdetail.ui.MatchDetailFragment
import app.privateleague.view.MatchDetailView
import app.session.UiEvent
import ui.paging.LoadMoreHelper
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.MyTeamModel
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
import com.tornera.fantasy.helper.tooltip.Tooltip
import kotlinx.android.synthetic.main.frag_leaderboard.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderboardFragment : BaseFragment2(), MatchDetailView,
    SwipeRefreshLayout.OnRefreshListener {
    lateinit var matchDetailModel: MatchDetailPresenter
    /**
     * putTime of the last page received, sent back with the next page request; a load with
     * progress sets it to null so the next page is asked for without it.
     */
    private var last_put_time: String? = null
    /**
     * The one list the adapter draws from, also exposed as leaderBoardTeams; every load changes it
     * in place and then notifies the adapter.
     */
    private val teams = ArrayList<MyTeamModel>()
    /** The tapped row's id, which is the user's entry in the league whose team is switched. */
    var secondTeamId: String? = null
    /** The team picked to switch to. */
    var selectedTeamId: String? = null
    var countDownTimer: CountDownTimer? = null
    private var teamDilaog: TeamSwitchDialog? = null
    /** The row picked by a long press for a comparison, or NO_POSITION. */
    var selectedTeamPosition = RecyclerView.NO_POSITION
    /**
     * Read once from the argument under key "14"; the cast throws if that argument is absent, and
     * every status check below depends on it.
     */
    private val matchModel by lazy {
        arguments?.getSerializable("14") as MatchModel
    }
    /**
     * Cleared while a page request is pending; set again by a load with progress, by an error on
     * request code 64, or when the last page came back non-empty, so an empty page ends paging.
     */
    var canLoadMore = true
    var tooltip: Tooltip? = null
    /**
     * Running count of rows received in pages: a full response sets it to that page's size and any
     * other page adds to it, e.g. 100 and then a page of 100 gives 200; once null it stays null.
     */
    private var joinedCount: Int? = 0
    /**
     * The user's teams from the last showLeaderboard, sorted by rank and flagged isMyTeam;
     * rankTeams and each page use this list to keep them only at the top.
     */
    var myTeams: List<MyTeamModel>? = null
    private var contest_name: String? = null

    private var game_category: String = ""
    val gameCategory: String
        get() = game_category
    val leaderBoardTeams: List<MyTeamModel>
        get() = teams
    /** The user's own teams in this league. */
    val filteredTeams: List<MyTeamModel>?
        get() = myTeams
    val userLeagueId: String?
        get() = secondTeamId

    fun getMatchInfo(): MatchModel = matchModel

    /** Reloads the leaderboard from the user's teams on. */
    fun refreshCountdown(showProgress: Boolean) = loadLeaderboard(showProgress)
    private val paginationListener = LoadMoreHelper()
    private var pendingItemIndex = -1

    private val simpleClassName = LeaderboardFragment::class.java.simpleName
    override fun getScreenName() = simpleClassName
    override fun getLayoutId() = R.layout.frag_leaderboard
    /**
     * Builds a new presenter, reads the league and game category from the arguments, and shows the
     * points and rank columns only once the match is no longer Upcoming. leagueModel is assigned
     * only when the "18" argument holds a LeaguesModel; because it is lateinit, the sFairPlay
     * check below throws if it was never set.
     */
    override fun refreshData() {
        layout_no_data.findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_player_joined_league)
        matchDetailModel = MatchDetailPresenter(this)
        (arguments?.getSerializable("18") as? LeaguesModel)?.let { leagueModel = it }
        arguments?.getString("15", "")?.let { game_category = it }
        if (matchModel.matchStatus != MatchStatus.Upcoming) {
            txt_team_points.visibility = View.VISIBLE
            tv_team_rank.visibility = View.VISIBLE
            tv_all_team_count.visibility =
                View.VISIBLE
            tv_all_team_count_center.visibility =
                View.GONE
        } else {
            tv_all_team_count_center.visibility =
                View.VISIBLE
        }
        // Rows show rank, points and wins; a tap previews or switches a team, and once the match
        // has started a long press picks a team to compare.
        val adapter = ItemAdapter(R.layout.row_leaderboard, teams, TeamRowBinder(this),
            listOf(R.id.ll_main, R.id.tv_switch_team, R.id.txt_winner), TeamClickHandler(this),
            if (matchModel.matchStatus == MatchStatus.Upcoming) null else TeamLongPressHandler(this))
        rv_leaderboard.adapter = adapter
        paginationListener.attach(rv_leaderboard, LeaderboardScrollListener(this))
        // Starts the two-step load: the user's teams first, then the whole board.
        loadLeaderboard()
        ll_top_layout.visibility =
            if (matchModel.matchStatus != MatchStatus.Upcoming) View.VISIBLE else View.GONE

        // The download option appears only when the league has a non-blank sFairPlay; the three
        // views below all open the same dialog.
        ll_download_player_data.visibility =
            if (!leagueModel.sFairPlay.isNullOrBlank()) View.VISIBLE else View.GONE
        img_download_team.setOnClickListener { showJoinTeamDialog() }
        ll_download_player_data.setOnClickListener { showJoinTeamDialog() }
        tv_download_player_data.setOnClickListener { showJoinTeamDialog() }
    }

    /**
     * Stops the live timer so no reload runs while paused; onResume does not restart it, but the
     * next page response does.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // lastRefreshSeconds lives in the companion, so every instance of this fragment shares it;
        // a resume reloads only once the hourMillis interval, converted to seconds, has passed
        // since the last timed reload.
        if ((System.currentTimeMillis() / 1000) - lastRefreshSeconds >= Constants.Durations.hourMillis / 1000) {
            loadLeaderboard()
            lastRefreshSeconds = (System.currentTimeMillis() / 1000)
        }
    }

    /**
     * Registration happens only for upcoming matches, and onDestroyView unregisters under the same
     * check; matchModel is read only once, so both checks agree.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (matchModel.matchStatus == MatchStatus.Upcoming)
            EventBus.getDefault().register(this)
    }

    /**
     * The live timer is cancelled first; the reload with progress starts again from the user's
     * teams, and a new timer starts when a page arrives.
     */
    override fun onRefresh() {
        countDownTimer?.cancel()
        loadLeaderboard()
    }

    /**
     * Ties are settled in list order, so they chain: points 80, 80, 80, 70 with ranks 1, 2, 3, 4
     * become 1, 1, 1, 4. Rows equal to the user's teams are then removed, and those teams go back
     * at index 0 in myTeams order.
     */
    private fun rankTeams() {
        val temp = teams.sortedWith(compareBy { it.rank })
        teams.clear()
        // Keep only the first entry of each team
        teams.addAll(temp.distinctBy { it.teamId })
        // Teams with equal points share the rank of the team before them
        teams.forEachIndexed { index, team ->
            if (index > 0 && index < teams.size) {
                if (team.totalPoints == teams[index - 1].totalPoints) {
                    team.rank = teams[index - 1].rank
                }
            }
        }
        teams.removeAll(myTeams ?: kotlin.collections.emptyList())
        teams.addAll(0, myTeams ?: kotlin.collections.emptyList())
    }

    /**
     * Does nothing while the league has no matchLeagueId. With progress it shows the shimmer and
     * asks for the user's teams; showLeaderboard then follows with the first page. Without
     * progress it asks for 100 rows from offset, passing last_put_time, and this branch runs only
     * while the view exists.
     */
    fun loadLeaderboard(show_progress: Boolean = true, offset: Int = 0) {
        leagueModel.matchLeagueId?.let {
            if (show_progress) {
                layout_no_data.visibility = View.GONE
                shimmer_leaderboard.visibility = View.VISIBLE
                rv_leaderboard.visibility = View.GONE
                last_put_time = null
                matchDetailModel.getLeaderboardMyTeams(
                    matchModel.matchId!!, it, LeaderboardFragment::class.java
                )
                canLoadMore = true
            } else {
                this.view?.apply {
                    // Only later pages show the bottom spinner; the first page loads under the
                    // shimmer.
                    if (offset != 0)
                        findViewById<ProgressBar>(R.id.progress_load_more)?.visibility =
                            View.VISIBLE
                    // No other page is asked for until this one is in.
                    canLoadMore = false
                    matchDetailModel.getLeaderboard(
                        matchModel.matchId!!, it, offset, last_put_time, 100,
                        LeaderboardFragment::class.java
                    )
                }
            }
        }
    }

    /**
     * Confirm dialog for downloading the league's teams; FairPlayCopyClickListener handles the
     * positive button. The button colours are set in the show listener because AlertDialog builds
     * its buttons only when it is shown.
     */
    fun showJoinTeamDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.DialogLogout)
            .setTitle(R.string.download_teams)
            .setMessage(R.string.download_teams_message)
            .setCancelable(false)
            .setPositiveButton(R.string.action_download, FairPlayCopyClickListener(this))
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }
        dialog.show()
    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    /**
     * Result of a team switch. When the match detail screen's upcoming tab has a selected league,
     * its entry in LeagueListFragment.joinedLeagues is updated: the userTeamId of the row whose
     * teamId is secondTeamId is removed and selectedTeamId is added. The board then reloads.
     */
    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
        (activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFragment::class.java.simpleName) as? MatchDetailFragment)?.upcomingTabFragment?.let {
            LeagueListFragment.joinedLeagues.firstOrNull { lg -> lg.leagueID == it.selectedLeague?.matchLeagueId }
                ?.also { l ->
                    l.joinTeamIDs.remove(teams.find { team -> team.teamId == secondTeamId }?.userTeamId ?: "")
                    l.joinTeamIDs.add(selectedTeamId ?: "")
                }
        }
        hideProgressOnUiThread()
        loadLeaderboard()
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {


    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }


    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    /**
     * Handles the user's teams. A non-full response clears the list and joinedCount; a full one
     * drops only the previous myTeams. The new teams, sorted by rank and flagged isMyTeam, are
     * ranked to the top, the joined total fills both header counts, and the first page of the
     * whole board is asked for without progress.
     */
    override fun showLeaderboard(response: ResLeaderboard) {
        if (response.isFullResponse != true) {
            joinedCount = 0
            teams.clear()
        } else teams.removeAll(myTeams ?: emptyList())
        this.myTeams = response.data?.sortedWith(compareBy { it.rank })?.apply {
            forEach { it.isMyTeam = true }
        }
        this.teams.addAll(myTeams ?: emptyList())
        rankTeams()
        paginationListener.reset()
        view?.findViewById<AppCompatTextView>(R.id.tv_all_team_count)
            ?.apply { text = "${getString(R.string.all_teams)} (${response.noOfJoined ?: 0})" }
        view?.findViewById<AppCompatTextView>(R.id.tv_all_team_count_center)
            ?.apply { text = "${getString(R.string.all_teams)} (${response.noOfJoined ?: 0})" }
        hideProgress()
        shimmer_leaderboard.visibility = View.GONE
        rv_leaderboard.visibility = View.VISIBLE
        loadLeaderboard(false)

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    /**
     * Reloads only when refreshing is allowed, the device is online, and the join was into this
     * league; MAIN_ORDERED delivers on the main thread, so the view calls in loadLeaderboard run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        if (!shouldRefresh || !networkHelper.isConnected()) return
        if (event is UiEvent.JoinLeague) {
            if (leagueModel.matchLeagueId == event.matchLeagueId) loadLeaderboard()
        }
    }

    /**
     * Opens the switch dialog only when the user has at least one team and that count differs from
     * the number of teams already in this league; e.g. 3 teams with 3 joined shows the error
     * instead. The dialog gets the userTeamIds already joined, and the dialog's own isAdded stops
     * a second show while it is attached.
     */
    override fun showMyTeam(team: ResMyTeam) {
        hideProgress()
        if ((team.teamList?.size ?: 0) >= 1 && team.teamList?.size != myTeams?.size) {
            teamDilaog = TeamSwitchDialog(
                team.teamList!!,
                TeamSwitchHandler(this),
                game_category,
                myTeams?.map { it.userTeamId.toString() }.orEmpty().toMutableList()
            ).apply {
                if (!isAdded)
                    show(this@LeaderboardFragment.parentFragmentManager, tag)
            }
        } else {
            val errorMessage = getString(R.string.error_message_no_teams_to_switch)
            showErrorMessage(errorMessage)
        }
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    /**
     * Adds a page of the whole board. A full response restarts the list and the pagination state.
     * The user's teams are removed from the page because they already sit at the top, and rows are
     * re-ranked only for a cached response. When no rows remain, the empty-state view replaces the
     * list and header.
     */
    override fun showLeaderboardPage(response: ResLeaderboard) {
        last_put_time = response.putTime?.toString()
        val data = response.data?.toMutableList()
        if (response.isFullResponse == true) {
            joinedCount = data?.size
        } else joinedCount = joinedCount?.let { (data?.size ?: 0) + it }
        if (response.isFullResponse == true) {
            teams.clear()
            paginationListener.reset()
        }
        data?.removeAll(myTeams ?: emptyList())
        if (data != null) {
            teams.addAll(data)
        }
        if (response.isCached == true) rankTeams()
        canLoadMore = !data.isNullOrEmpty()
        rv_leaderboard?.adapter?.notifyDataSetChanged()
        view?.findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        hideProgress()
        view?.findViewById<View>(R.id.layout_no_data)?.visibility = if (teams.isNullOrEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_leaderboard)?.visibility = if (teams.isNullOrEmpty()) View.GONE else View.VISIBLE
        view?.findViewById<LinearLayout>(R.id.ll_header)?.visibility = if (teams.isNullOrEmpty()) View.GONE else View.VISIBLE
        shimmer_leaderboard.visibility = View.GONE
        rv_leaderboard.visibility = View.VISIBLE
        // The clear above dropped the user's teams, so a full response triggers a load with
        // progress, which fetches them again and pins them at the top.
        if (response.isFullResponse == true) loadLeaderboard()
        // For live matches a new hourMillis timer replaces any earlier one. Its ticks do nothing;
        // onFinish reloads, stamps lastRefreshSeconds and restarts itself, so reloads repeat until
        // onPause, onRefresh or the next page cancels it.
        if (matchModel.matchStatus == MatchStatus.Live) {
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(Constants.Durations.hourMillis, 1000) {
                override fun onFinish() {
                    loadLeaderboard()
                    lastRefreshSeconds = (System.currentTimeMillis() / 1000)
                    this.start()
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }.start()
        }

    }

    /**
     * Error path for requests: it shows the message and clears every loading indicator. Only a
     * failed page request reopens paging, which that request had closed.
     */
    override fun onMatchUpdate(
        errorMessage: String,
        requesterCode: Int,
        filterWorkId: Int
    ) {
        hideProgressOnUiThread()
        // 64 is the request code of a leaderboard page
        if (requesterCode == 64)
            canLoadMore = true
        view?.findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        showErrorMessage(errorMessage)
        hideProgress()
        shimmer_leaderboard?.visibility = View.GONE
        rv_leaderboard?.visibility = View.VISIBLE
    }

    override fun getPageTag(): String? {
        return null
    }

    /**
     * Set in refreshData from the arguments; because it is lateinit, any read before then throws.
     */
    lateinit var leagueModel: LeaguesModel
    override fun onDestroyView() {
        super.onDestroyView()
        if (matchModel.matchStatus == MatchStatus.Upcoming)
            EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Seconds since the epoch, first set when the class loads; onResume and the live timer
         * update it after each timed reload.
         */
        var lastRefreshSeconds = (System.currentTimeMillis() / 1000)
    }
}
