/*
 * Shows the signed-in user's fantasy teams for one match and lets them create, edit, copy, preview
 * and share a team. refreshData must run before loadMyTeams, because it creates the lateinit
 * presenter that loadMyTeams calls. loadMyTeams passes this class to the presenter. showMyTeam
 * fills myTeams, which the adapter, the preview screen and the edit and copy actions all read. It
 * then swaps between the list and an empty-state layout. Teams reload on swipe, on a bus event
 * while the match is upcoming, after an edit returns, and on a repeating countdown while the match
 * is live.
 */
package app.matchdetail.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.teampicker.adapter.MyTeamsAdapter.MyTeamClickListener
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.session.UiEvent
import app.util.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.Constants
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.TeamCreationFlow
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamModel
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
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.google.gson.JsonElement
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, the swipe-to-refresh handler and the adapter's click target. Views
 * are looked up through find, which caches each hit until onDestroyView.
 */
class MyTeamsFragment : BaseFragment2(), MatchDetailView, SwipeRefreshLayout.OnRefreshListener,
    MyTeamClickListener {
    /**
     * Read from the fragment arguments on first access. requireArguments throws if no arguments
     * were set, and a missing or different value fails the cast at that point.
     */
    val matchModel: MatchModel by lazy {
        requireArguments().getSerializable("14") as MatchModel
    }
    /**
     * Falls back to the given default when the key is absent. Later compared against "CRICKET" and
     * "FOOTBALL" to pick the empty-state image.
     */
    val gameCategory: String by lazy {
        requireArguments().getString("15", "")
    }

    /**
     * Memoizes findViewById results by id. It must be cleared when the view is destroyed, or find
     * would keep returning views from the old hierarchy.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only set for live matches. It is cancelled before each restart and in onRefresh, so at most
     * one countdown is pending.
     */
    var refreshTimer: CountDownTimer? = null

    /**
     * List of all my teams
     */
    @JvmField
    val myTeams = ArrayList<MyTeamModel>()

    /**
     * Assigned in refreshData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var matchDetailPresenter: MatchDetailPresenter

    init {
        System.currentTimeMillis()
    }

    /**
     * Screen name returned by [getScreenName]
     */
    private val tag = MyTeamsFragment::class.java.simpleName
    /**
     * loadMyTeams shows the shimmer only while this is true. The refresh timer sets it false for a
     * silent reload, and showMyTeam sets it back to true.
     */
    var showShimmer = true

    /**
     * Sets up the presenter, the views and their click listeners.
     */
    override fun refreshData() {
        // A new presenter is created on every call, replacing the previous one.
        matchDetailPresenter = MatchDetailPresenter(this)
        // The create button is shown only before the match starts.
        find<MaterialButton>(R.id.fab_create_new_team).visibility =
            if (matchModel.matchStatus == MatchStatus.Upcoming) View.VISIBLE else View.GONE

        find<View>(R.id.layout_do_login)
            .findViewById<TextView>(R.id.btn_login)
            .setOnClickListener(LoginOrJoinClickListener(this))
        // Pulling down the list calls onRefresh.
        find<SwipeRefreshLayout?>(R.id.swipe_my_teams)?.setOnRefreshListener(this)
        find<MaterialButton>(R.id.fab_create_new_team).setOnClickListener(ResetFilterClickListener(this))
        // Observed with the fragment as lifecycle owner, so the observer is removed when the
        // fragment is destroyed.
        HomeAct.eventLiveData.observe(this, WalletBalanceObserver(this))
    }

    /**
     * A null model means a new team and a non-null model means editing it. Nothing happens unless
     * the host activity is MatchDetailAct.
     */
    fun openTeamEditor(model: MyTeamModel?) {
        if (activity !is MatchDetailAct) return


        // If we are editing a team, let's not track any event.
        if (model == null) {
            // Time until the match starts, in whole seconds. It stays 0 when no start time is
            // known. For example, a start 10 minutes away gives 600000 ms / 1000 = 600, and a
            // start already past gives a negative value.
            var timeLeft = 0L
            if (matchModel.matchStartTime != null) {
                // The start time string must match this pattern for the conversion to succeed.
                val matchStartedAt = AppUtils.dateToMillis(
                    matchModel.matchStartTime!!, "MMMM dd, yyyy hh:mm:ss a"
                )
                val currentTime = Calendar.getInstance().timeInMillis
                timeLeft = (matchStartedAt - currentTime) / 1000
            }
            AppUtils.trackEvent(
                this.requireContext(),
                Event.CREATE_TEAM_EVENT.value,
                mapOf(
                    EventProperty.MATCH_ID.value to matchModel.matchId.toString(),
                    EventProperty.SPORT.value to gameCategory,
                    EventProperty.MATCH_START_DATE.value to matchModel.matchStartDate.toString(),
                    EventProperty.TIME_LEFT.value to timeLeft,
                    EventProperty.SOURCE.value to Screen.MY_TEAM.value
                )
            )
        }

        // For a new team, the player list, team id and team name are all null.
        val extras = CreateTeamsAct.buildArguments(
            matchModel, gameCategory,
            teamPlayerList = model?.playerList,
            currentTeamId = model?.teamId,
            currentTeamName = model?.teamName
        )
        extras.putString(
            "source", TeamCreationFlow.CREATE_NEW_TEAM.value
        )
        // Edits use request 106 and new teams use 108. onActivityResult reloads only for 106 with
        // RESULT_OK.
        val requestCode = if (model != null) 106 else 108
        startActivityForResult(
            CreateTeamsAct::class.java, requestCode, extras
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> find(@IdRes id: Int): T {
        if (viewCache[id] == null) {
            val view = view
            if (view != null) {
                val subView = view.findViewById<View>(id)
                if (subView != null)
                    viewCache[id] = subView
            }
        }
        return viewCache[id] as T
    }

    /**
     * Called from onDestroyView so the next view hierarchy gets fresh lookups.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int = R.layout.frag_my_teams

    /**
     * The message uses only the match short name (empty when null), the category and a fixed
     * address. The tapped team and its index do not change the text.
     */
    override fun onShare(myTeamModel: MyTeamModel, index: Int) {
        val message = getString(
            R.string.share_team_message,
            matchModel.shortName ?: "",
            gameCategory, "https://www.fantasyteams.example"
        )
        val activity = requireActivity()
        // The run block returns its last expression. addFlags returns the builder's Intent, so
        // bundle is that Intent, which is then wrapped in a chooser.
        val bundle = ShareCompat.IntentBuilder(activity).run {
            intent.putExtra(Intent.EXTRA_TEXT, message as CharSequence)
            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        activity.startActivity(Intent.createChooser(bundle, "Share Message"))
    }


    /**
     * Hands the whole myTeams list to TeamPreviewAct before starting it. index selects which of
     * those teams the preview opens on.
     */
    override fun onView(myTeamModel: MyTeamModel, index: Int) {
        val extras = TeamPreviewAct.buildBundle(
            true, matchModel = matchModel,
            category = gameCategory,
            selectedMyTeamIndex = index,
            credits = myTeamModel.getCredits(), displayByFilter = true
        )
        TeamPreviewAct.setMyTeams(myTeams)
        startActivity2(
            TeamPreviewAct::class.java, extras
        )
    }

    /**
     * Registers on the bus only for upcoming matches. onDestroyView unregisters under the same
     * check, which keeps the two calls paired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (matchModel.matchStatus == MatchStatus.Upcoming) {
            EventBus.getDefault().register(this)
        }

    }

    /**
     * Does nothing when the match has no id. Requires refreshData to have created the presenter.
     */
    fun loadMyTeams() {
        val matchId = matchModel.matchId ?: return
        // The shimmer replaces the list only for user-visible loads. Timer reloads keep the
        // current list on screen.
        if (showShimmer) {
            find<ShimmerFrameLayout>(R.id.shimmer_my_teams).visibility = View.VISIBLE
            find<RecyclerView>(R.id.rv_my_teams).visibility = View.GONE
        }

        // Hides the empty-state layout while the request is in flight.
        find<View?>(R.id.layout_do_login)?.visibility = View.GONE
        matchDetailPresenter.loadPlayerStats(
            gameCategory,
            matchId,
            MyTeamsFragment::class.java
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh() {
        refreshTimer?.cancel()
        find<SwipeRefreshLayout?>(R.id.swipe_my_teams)?.isRefreshing = false
        loadMyTeams()
    }

    /**
     * This callback and the ones below it, up to showCreatedTeam, have empty bodies. Responses
     * routed to them leave this screen unchanged.
     */
    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    /**
     * Repopulates myTeams from the response; a null teamList leaves it empty. The list is cleared
     * and the adapter notified before refilling, then notified again.
     */
    override fun showMyTeam(team: ResMyTeam) {
        if (team != null) {
            myTeams.clear()
            find<RecyclerView?>(R.id.rv_my_teams)?.adapter?.notifyDataSetChanged()
            find<SwipeRefreshLayout?>(R.id.swipe_my_teams)?.isRefreshing = false
            myTeams.addAll(team.teamList ?: arrayListOf())
            find<RecyclerView?>(R.id.rv_my_teams)?.adapter?.notifyDataSetChanged()
        }
        val username = networkHelper.prefs.getString("4", "") ?: ""

        // For live matches, each response restarts the countdown. When it finishes,
        // MyTeamsRefreshTimer reloads without the shimmer if shouldRefresh allows it, and that
        // response restarts the countdown again. This repeats while the match stays live.
        if (matchModel.matchStatus == MatchStatus.Live) {
            refreshTimer?.cancel()
            refreshTimer = MyTeamsRefreshTimer(this, Constants.Durations.refreshIntervalMillis).start()
        }

        // Every team shown here is marked as the user's own and tagged with the stored username.
        for (model in myTeams) {
            model.isMyTeam = true
            model.username = username
        }
        // Resets the flag after a silent reload so the next manual load shows the shimmer again.
        showShimmer = true
        // With no teams, the login layout is reused as a "no team" message. Cricket and football
        // get their own image; other categories keep the layout's image. The button is offered
        // only before the match starts.
        if (myTeams.isEmpty()) {
            find<View?>(R.id.layout_do_login)?.run {
                findViewById<TextView>(R.id.tv_description)?.text = getString(R.string.do_no_team_description)
                findViewById<TextView>(R.id.btn_login)?.text = getString(R.string.do_no_team_btn)
                findViewById<ImageView>(R.id.img_teams)?.visibility = View.VISIBLE
                if (gameCategory == "CRICKET"){
                    findViewById<ImageView>(R.id.img_teams)?.setImageResource(R.drawable.ic_no_data_my_team)
                }else if (gameCategory == "FOOTBALL"){
                    findViewById<ImageView>(R.id.img_teams)?.setImageResource(R.drawable.ic_football_no_data_layout)
                }
                findViewById<AppCompatImageView>(R.id.iv_no_data)?.visibility = View.GONE

                visibility = View.VISIBLE
                find<RelativeLayout?>(R.id.layout_my_team_main)?.visibility = View.GONE
                findViewById<TextView>(R.id.btn_login)?.visibility =
                    if (matchModel.matchStatus == MatchStatus.Upcoming) {
                        View.VISIBLE
                    } else View.GONE
            }
        } else {
            find<View?>(R.id.layout_do_login)?.visibility = View.GONE
            find<RelativeLayout?>(R.id.layout_my_team_main)?.visibility = View.VISIBLE
        }

        // Uses the non-null lookups, so both views must exist in the layout.
        find<ShimmerFrameLayout>(R.id.shimmer_my_teams).visibility = View.GONE
        find<RecyclerView>(R.id.rv_my_teams).visibility = View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, subCode: Int) {
        // Both branches first restore the list in place of the shimmer.
        find<ShimmerFrameLayout?>(R.id.shimmer_my_teams)?.visibility = View.GONE
        find<RecyclerView?>(R.id.rv_my_teams)?.visibility = View.VISIBLE
        // Error code 35 reloads the teams instead of showing the message
        if (errorCode == 35) {
            loadMyTeams()
        } else showErrorMessage(errorMessage)
    }

    /**
     * This screen supplies no page tag.
     */
    override fun getPageTag(): String? {
        return null
    }

    /**
     * Returns the simple class name.
     */
    override fun getScreenName(): String {
        return tag
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onCopy(myTeamModel: MyTeamModel, index: Int) {
        if (activity !is MatchDetailAct) return
        val playersList = ArrayList<MyTeamPlayerModel>(myTeamModel.playerList.map {
            it.copy()
        })

        val extras = CreateTeamsAct.buildArguments(
            matchModel, gameCategory, teamPlayerList = playersList
        )
        extras.putString(
            "source", TeamCreationFlow.COPY_TEAM.value
        )
        startActivityForResult(
            CreateTeamsAct::class.java, 108, extras
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            find<SwipeRefreshLayout?>(R.id.swipe_my_teams)?.isRefreshing = false
            onRefresh()
        }
    }

    /**
     * Passes the model, so openTeamEditor skips the create event and uses request 106.
     */
    override fun onEdit(myTeamModel: MyTeamModel, index: Int) {
        openTeamEditor(myTeamModel)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it. Only
     * MatchDetails events reload, and only while shouldRefresh is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onBusEvent(event: UiEvent) {
        if (!shouldRefresh) return
        when (event) {
            is UiEvent.MatchDetails -> onRefresh()
            else -> return
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


    /**
     * Unregisters under the same upcoming check used at registration, then drops the cached views
     * of the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (matchModel.matchStatus == MatchStatus.Upcoming) {
            EventBus.getDefault().unregister(this)
        }
        clearViewCache()
    }
}
