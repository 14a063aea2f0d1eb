/*
 * Android screen for one match: a header with team names, status, a countdown or live badge, an
 * optional watch-video button and a lineups chip, plus a scorecard panel, with a
 * MatchDetailFragment hosted below. init reads the serialized MatchModel from the intent extras,
 * binds the header, wires listeners, adds the fragment and, for in-review, live or completed
 * matches, asks the presenter for match info. showMatch takes an updated MatchModel, stores it,
 * rebinds header and scorecard and refreshes whichever fragment is showing. liveTimer and
 * wasPaused are shared by showMatch, onRefresh and the pause, resume and destroy callbacks so that
 * only the current live timer runs. Most view callbacks here are empty; only showMatch,
 * onMatchUpdate and onProfileUpdated act.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.session.UiEvent
import app.network3.StreamUrlPatterns
import app.main.BaseUrl
import app.contest.filter.ContestDetailFragment
import app.contest.filter.LineupAnnouncementDialog
import app.matchdetail.ui.MatchDetailFragment
import app.matchdetail.ui.WebViewFrag
import app.matchdetails.listeners.FinishActivityListener
import app.matchdetails.listeners.LineupsChipClickListener
import app.matchdetails.listeners.LineupsOutDialogListener
import app.matchdetails.listeners.LiveVideoClickListener
import app.matchdetails.listeners.MatchDetailActionListener
import app.matchdetails.listeners.NotificationOpenListener
import app.matchdetails.listeners.ScorecardOpenListener
import app.matchdetails.listeners.toolbarDelayCoroutine
import app.matchdetails.listeners.TopScoreTimer
import app.matchdetails.listeners.WalletClickListener
import app.matchdetails.listeners.WalletVisibilityObserver
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.banner.presenter.ProfilePresenter
import app.banner.view.LeaderboardView
import app.session.BoolLiveDataHolder
import app.util.AppUtils
import org.koin.android.ext.android.inject
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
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
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import com.tornera.fantasy.helper.custom.CustomWebView
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.act_match_detail.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.regex.Matcher
import java.util.regex.Pattern

class MatchDetailAct : BaseActivity(), MatchDetailView, SwipeRefreshLayout.OnRefreshListener, LeaderboardView {
    override fun getLayoutId(): Int = R.layout.act_match_detail
    private val gameCategory: String by lazy {
        // Read lazily from key "15", the same key createArgs writes; when the extras or the key
        // are missing it falls back to a value that is never "CRICKET", so bindScorecard skips the
        // yet-to-bat hints.
        intent?.extras?.getString("15", "")
            ?: ""
    }
    @JvmField
    val presenter = MatchDetailPresenter(this)
    lateinit var matchDetailFrag: MatchDetailFragment
    lateinit var matchModel: MatchModel
    @JvmField
    var dialogFragment: LineupAnnouncementDialog? = null
    private val reviewHelper by lazy { ProfilePresenter(this) }
    private val vm: BoolLiveDataHolder by inject()
    @JvmField
    var startTimeMillis: Long = System.currentTimeMillis()

    companion object {
        const val DEFAULT_FLAG = 0

        // Bundle keys shared with the other match screens
        @JvmStatic
        fun createArgs(matchModel: MatchModel, gameCategory: String, postID: String?): Bundle {
            return Bundle().apply {
                putSerializable("14", matchModel)
                putString("15", gameCategory)
                putString("70", postID)
            }
        }
    }

    override fun showLeaderboard(response: ResLeaderboard) {
        /*no op*/
    }

    override fun onLeaderboard(it: ResLeaderShipBoard) {
        /*no op*/
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
        /*no op*/
    }

    /**
     * The running timer is cancelled before the fetch because showMatch starts a new one for a
     * live match and overwrites the liveTimer reference.
     */
    override fun onRefresh() {
        liveTimer?.cancel()
        loadMatchDetails()
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
        /*no op*/
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
        /*no op*/
    }

    /**
     * Only in-review, live and completed matches are fetched; upcoming ones are left alone. A null
     * matchId is sent as an empty id rather than skipping the call.
     */
    private fun loadMatchDetails() {
        when (matchModel.matchStatus) {
            MatchStatus.InReview, MatchStatus.Live, MatchStatus.Completed -> {
                bindScorecard()
                presenter.fetchMatchInfo(matchModel.matchId ?: "", MatchDetailAct::class.java)
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
        /*no op*/
    }

    override fun onBaseResponse(baseResponse: BaseResponse) {
        /*no op*/
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
        /*no op*/
    }

    /**
     * Runs again from the countdown listener in bindHeader after the extras are rewritten, so
     * every step here must tolerate a second run on the same activity.
     */
    override fun init() {
        if (intent.extras == null) {
            finish()
            return
        }
        val bundleExtras = intent.extras!!
        // Throws if key "14" is absent or holds another type; nothing below runs in that case.
        matchModel = bundleExtras.getSerializable("14") as MatchModel
        bindHeader()
        iv_back.setOnClickListener(MatchDetailActionListener(this))
        iv_notification.setOnClickListener(NotificationOpenListener(this))
        swipe_match_detail.setOnRefreshListener(this)
        btn_back.setOnClickListener(FinishActivityListener(this))

        // A fresh fragment is created on each run and receives the whole extras bundle, which
        // carries the match model and category keys.
        matchDetailFrag = MatchDetailFragment()
        intent?.extras?.let {
            showFragment(matchDetailFrag, popBackStack = false, bundle = it)
        }

        loadMatchDetails()
        // Same status rule that updateSwipeRefreshViewStatus applies after each showMatch, so
        // pull-to-refresh exists only for matches loadMatchDetails would fetch.
        swipe_match_detail.isEnabled = when (matchModel.matchStatus) {
            MatchStatus.Live, MatchStatus.Completed, MatchStatus.InReview -> true
            else -> false
        }
        vm.loginStatus.observe(this, WalletVisibilityObserver(this))
        iv_wallet_balance.setOnClickListener(WalletClickListener(this))
    }

    /**
     * Passes through to addFragment with fm_container as the target; init overrides popBackStack
     * to false.
     */
    private fun showFragment(
        frg: Fragment,
        addToBackStack: Boolean = false,
        animate: Boolean = false,
        popBackStack: Boolean = true,
        bundle: Bundle
    ) {
        addFragment(frg, R.id.fm_container, addToBackStack, animate, bundle, popBackStack)
    }

    override fun showCheckError(pointSystem: JsonElement) {
        /*no op*/
    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
        /*no op*/
    }

    /**
     * The destroyed or finishing check comes first because the code below touches views and the
     * fragment manager.
     */
    override fun showMatch(matchModel: MatchModel) {
        if (isDestroyed || isFinishing) return
        swipe_match_detail?.isRefreshing = false
        try {
            // The status is checked before the when block, so an upcoming match flipped to Live
            // below does not start the timer on this call; the timer starts only once a later
            // showMatch gets a model that is already Live.
            if (matchModel.matchStatus == MatchStatus.Live)
                startLiveMatchTimer()

            when {
                // An upcoming match whose start has passed by isPastMatch shows the waiting panel
                // and is relabelled Live locally with postID cleared; that changed model is stored
                // below, so the next onRefresh or loadMatchDetails fetches it as live.
                matchModel.matchStatus == MatchStatus.Upcoming &&
                        matchModel.isPastMatch() -> {
                    ll_live_match_waiting.visibility = View.VISIBLE
                    matchModel.matchStatus = MatchStatus.Live
                    matchModel.postID = null
                }
                else -> {
                    ll_live_match_waiting.visibility = View.GONE
                    dialogFragment?.dismiss()
                    dialogFragment = null
                    // A ContestDetailFragment found by its simple class name gets the refresh;
                    // otherwise the current tab of the match fragment is refreshed.
                    val contestDetailFragment = supportFragmentManager
                        .findFragmentByTag(ContestDetailFragment::class.java.simpleName)
                    if (contestDetailFragment is ContestDetailFragment) {
                        contestDetailFragment.onRefresh()
                    } else {
                        matchDetailFrag.refreshCurrentTab()
                    }
                }
            }
            this.matchModel = matchModel
            bindHeader()
            bindScorecard()
            iv_scorecard.setOnClickListener(ScorecardOpenListener(this))
            updateSwipeRefreshViewStatus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
        /*no op*/
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
        /*no op*/
    }

    private fun bindHeader() {
        val match = matchModel
        // Null short names are formatted as they come, so the title can read with "null" in it.
        txt_title.text = getString(
            R.string.match_title,
            match.teamA?.teamShortName,
            match.teamB?.teamShortName
        )
        txt_sub_title.setText(match.matchStatus.localeTextRes)
        iv_live.visibility = View.GONE
        when (match.matchStatus) {
            MatchStatus.Upcoming -> {
                // With no start time the subtitle keeps the status text set just above instead of
                // a countdown.
                if (match.matchStartTime != null) {
                    CountDownTimerTextView.setMatchDateTime(txt_sub_title, match.matchStartTime!!)
                }
                // When the countdown reaches the start and the user is logged in, the model is
                // relabelled Live, written back under "14" and init reruns, which rebuilds the
                // screen as a live match and triggers a fetch.
                txt_sub_title.setMatchStateChangeListener {
                    if (sessionManager.isLoggedIn()) {
                        val extras = intent!!.extras!!
                        matchModel.matchStatus = MatchStatus.Live
                        matchModel.postID = null
                        extras.putSerializable("14", matchModel)
                        intent.putExtras(extras)
                        init()
                    }
                }

                txt_sub_title.setOnFinalMinuteListener {
                    // Launched in lifecycleScope, so the coroutine is cancelled with the activity.
                    lifecycleScope.launch { toolbarDelayCoroutine() }
                }
            }
            MatchStatus.Live -> iv_live.visibility = View.VISIBLE
            else -> {
                // Do nothing
            }
        }
        val streamUrl = match.streamUrl

        var videoId: String? = null
        if (!streamUrl.isNullOrBlank()) {
            var videoUrl = streamUrl

            val matcher: Matcher = Pattern.compile(
                "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/"
            ).matcher(videoUrl)
            if (matcher.find()) {

                videoUrl = videoUrl.replace(matcher.group(), "")
            }

            // The first pattern that finds a match supplies capture group 1 as the video id; later
            // patterns are not tried.
            for (pattern in StreamUrlPatterns.patterns) {
                val matcher1 = Pattern.compile(pattern).matcher(videoUrl)
                if (matcher1.find()) {

                    videoId = matcher1.group(1)
                    break
                }
            }
        }
        // No id means no watch button; with an id the live label shows only while the status is
        // Live.
        if (videoId == null) {
            iv_watch_live_match.visibility = View.GONE
        } else {
            iv_watch_live_match.visibility = View.VISIBLE
            if (match.matchStatus == MatchStatus.Live)
                text_live.visibility = View.VISIBLE
            else
                text_live.visibility = View.GONE
            iv_watch_live_match.setOnClickListener(
                LiveVideoClickListener(
                    this,
                    videoId
                )
            )
        }
        // The lineups chip shows only before the match starts and once lineups are out; its close
        // icon and body get separate listeners.
        if (match.matchStatus == MatchStatus.Upcoming && match.lineupsOut) {
            btn_lineups_out.visibility = View.VISIBLE
            btn_lineups_out.setOnCloseIconClickListener(LineupsChipClickListener(this))
            btn_lineups_out.setOnClickListener(LineupsOutDialogListener(this))
        } else btn_lineups_out.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 104 reloads the profile; other results pass through
        // to the base class alone.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK)
            refreshProfile()
    }

    /** Loads the user's profile again, which leads to onProfileUpdated. */
    fun refreshProfile() = reviewHelper.fetchProfile(MatchDetailAct::class.java)

    override fun getScreenName(): String? = null

    /**
     * className holds the simple name of the runtime class and is filled during construction,
     * before any caller can ask for the key.
     */
    override fun getCacheKey(): String = className

    private val className = this::class.java.simpleName

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
        /*no op*/
    }

    /**
     * errorCode and topScore are ignored; the progress indicator and the refresh spinner are both
     * stopped so the screen is not left loading.
     */
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, topScore: Int) {
        hideProgress()
        swipe_match_detail?.isRefreshing = false
        showErrorMessage(errorMessage)
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
        /*no op*/
    }

    /**
     * The user is saved before the BackEvent is posted, so subscribers that react to the event see
     * the updated session.
     */
    override fun onProfileUpdated(resProfile: ResProfile) {
        sessionManager.saveUser(resProfile.user)
        EventBus.getDefault().post(UiEvent.BackEvent)
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
        /*no op*/
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
        /*no op*/
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
        /*no op*/
    }

    override fun showMyTeam(team: ResMyTeam) {
        /*no op*/
    }

    override fun showLoadError(response: JsonElement) {
        /*no op*/
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
        /*no op*/
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
        /*no op*/
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
        /*no op*/
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
        /*no op*/
    }

    /**
     * Stays null until a live showMatch; onResume treats non-null as proof that a live timer was
     * running.
     */
    private var liveTimer: CountDownTimer? = null
    /**
     * Set on the first pause and never cleared, so every later resume restarts the timer when
     * liveTimer is non-null.
     */
    private var wasPaused = false

    /*
    * Starts the refresh timer for a live match
    * */
    private fun startLiveMatchTimer() {
        // The timer is not cancelled here; onRefresh, onPause and onDestroy are where the old one
        // is stopped.
        val duration = Constants.Durations.thirtySecondsMillis
        liveTimer = TopScoreTimer(
            this, duration
        )
            .also {
                it.start()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        liveTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        liveTimer?.cancel()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        // A new timer with the full duration replaces the cancelled one; time left on the old
        // timer is not carried over.
        if (wasPaused && liveTimer != null) {
            val duration = Constants.Durations.thirtySecondsMillis
            liveTimer = TopScoreTimer(this, duration).also { it.start() }
        }
    }

    private fun bindScorecard() {
        // The panel shows when either team has a non-blank score; with team A "120/3" and team B
        // null it is visible, with both blank it is hidden.
        val hasScore = !(matchModel.teamA?.teamScore.isNullOrBlank() &&
                matchModel.teamB?.teamScore.isNullOrBlank())
        if (hasScore) {
            ll_scorecard.visibility = View.VISIBLE
            tv_team_1_name.text = matchModel.teamA?.teamName
            tv_team_2_name.text = matchModel.teamB?.teamName
            tv_team_1_score.text = matchModel.teamA?.teamScore
            tv_team_2_score.text = matchModel.teamB?.teamScore
            tv_league_name.text = matchModel.seasonName
            AppUtils.loadImage(
                iv_team_1_flag,
                BaseUrl.mediaUrl + matchModel.teamA?.teamImage,
                null,
                R.drawable.ic_left_team_placeholder
            )
            AppUtils.loadImage(
                iv_team_2_flag,
                BaseUrl.mediaUrl + matchModel.teamB?.teamImage,
                null,
                R.drawable.ic_left_team_placeholder
            )

            // When exactly one side has a score, the other side's empty score field shows the
            // yet-to-bat hint; with A "120/3" and B "" the hint goes on team 2.
            if (gameCategory == "CRICKET") {
                val team1Available = !matchModel.teamA?.teamScore.isNullOrEmpty()
                val team2Available = !matchModel.teamB?.teamScore.isNullOrEmpty()
                if (team1Available != team2Available) {
                    if (!team1Available) tv_team_1_score.hint = getText(R.string.yet_to_bat)
                    else tv_team_2_score.hint = getText(R.string.yet_to_bat)
                }
            }
        } else ll_scorecard.visibility = View.GONE
        // The result line shows the winning text as given and hides when it is blank.
        if (matchModel.winning.isNullOrBlank()) tv_match_result.visibility = View.GONE
        else {
            tv_match_result.visibility = View.VISIBLE
            tv_match_result.text = matchModel.winning
        }
        // Only the badge for the current status stays visible; other statuses leave all three
        // badges as they were.
        when (matchModel.matchStatus) {
            MatchStatus.Live -> {
                tv_live.visibility = View.VISIBLE
                tv_completed.visibility = View.GONE
                tv_inreview_completed.visibility = View.GONE
            }
            MatchStatus.Completed -> {
                tv_completed.visibility = View.VISIBLE
                tv_inreview_completed.visibility = View.GONE
                tv_live.visibility = View.GONE
            }
            MatchStatus.InReview -> {
                tv_inreview_completed.visibility = View.VISIBLE
                tv_completed.visibility = View.GONE
                tv_live.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun updateSwipeRefreshViewStatus() {
        swipe_match_detail.isEnabled = when (matchModel.matchStatus) {
            MatchStatus.Live, MatchStatus.Completed, MatchStatus.InReview -> true
            else -> false
        }
        // Each WebViewFrag's web view keeps pull-to-refresh enabled only while its scroll value is
        // zero or less, so a swipe down inside scrolled content scrolls the page instead of
        // refreshing.
        if (swipe_match_detail.isEnabled) {
            val scrollListener = CustomWebView.OnScrollListener {
                swipe_match_detail.isEnabled = it <= 0
            }
            for (fragment in matchDetailFrag.matchCategoryFragList) {
                if (fragment is WebViewFrag) {
                    try {
                        // requireView throws for a fragment whose view is not created yet; the
                        // exception is printed and that fragment gets no scroll listener.
                        fragment.requireView().findViewById<CustomWebView>(R.id.webview)
                            .setScrollListener(scrollListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Pull-to-refresh is turned off while the fragment reports true and back on when it
            // reports false.
            matchDetailFrag.onVisibilityChanged = {
                swipe_match_detail.isEnabled = !it
            }
        }
    }
}
