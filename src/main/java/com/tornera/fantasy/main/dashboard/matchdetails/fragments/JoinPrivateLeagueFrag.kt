/*
 * Drives the join-by-code flow. refreshData wires the join button and takes the match from the
 * activity intent, or fetches it when only an id came. The button's JoinLeagueClickListener starts
 * the flow. showMyTeam stores the teams and sends the code check, showContestCodeCheck keeps the
 * contest and opens the team picker or team creation, and joinLeague(teamIds) posts the join.
 * showJoinLeagueResult finishes the activity, opens a deposit, or shows the errors, and
 * onActivityResult replays the tap after a team is made or money is added. myTeams, match and
 * contest carry the state between these steps.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.base.BaseFragment2
import app.contest.filter.TeamPickerFragment
import app.matchdetail.presenter.MatchDetailPresenter
import app.matchdetail.presenter.PrivateLeaguePresenter
import app.matchdetail.ui.JoinLeagueClickListener
import app.matchdetail.ui.JoinPrivateLeagueCallback
import app.network2.ApiCallback
import app.network3.PrefsManager
import app.privateleague.view.MatchDetailView
import app.privateleague.view.PrivateLeagueView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonElement
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.JoinLeagueResponseType
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreatePrivateContest
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerScore
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers
import com.tornera.fantasy.api.model.private_league.request.ReqCheckContestCode
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResContestCodeCheck
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

/**
 * Second tab of PrivateLeagueAct: joins a private contest by its code. The user's teams are loaded
 * (codes 58 and 30), the code is verified (code 55) and the picked teams join (code 32). Opened
 * from an invite link, the intent carries the match id ("54") and the code ("55") instead of the
 * match ("14").
 */
class JoinPrivateLeagueFrag : BaseFragment2(), MatchDetailView, PrivateLeagueView {
    /**
     * Refilled from each team response; when it is empty, showContestCodeCheck sends the user to
     * team creation instead of the picker.
     */
    @JvmField
    val myTeams = ArrayList<MyTeamModel>()

    /**
     * Once set, refreshData stops reading the intent, so a match that was loaded or fetched is
     * never replaced on later refreshes.
     */
    @JvmField
    var match: MatchModel? = null
    /**
     * The league from the last successful code check; joinLeague(teamIds) and createTeam read it,
     * and it stays null until a check returns data.
     */
    private var contest: LeaguesModel? = null
    /**
     * Kept as a Lazy, so the presenter is created the first time getPresenter is called.
     */
    private val presenterLazy = lazy { MatchDetailPresenter(this) }
    /**
     * Its apiManager sends the code check, and ApiCallback reports the reply to it with code 55.
     */
    private val privateLeaguePresenter by lazy { PrivateLeaguePresenter(this) }

    fun getPresenter(): MatchDetailPresenter = presenterLazy.value

    fun getPreferences(): PrefsManager = networkHelper

    fun showMessage(message: String) = showErrorMessage(message)

    /**
     * An empty string when there is no activity or no extra.
     */
    private fun gameCategory() = activity?.intent?.getStringExtra("15") ?: ""

    override fun refreshData() {
        // The listener is set before the early return, so it is attached on every refresh.
        findCachedView<View>(R.id.btn_join_contest).setOnClickListener(JoinLeagueClickListener(this))
        if (match != null) return
        match = activity?.intent?.getSerializableExtra("14") as? MatchModel
        // A code from an invite link is put in the field, so the user only has to tap join.
        activity?.intent?.getStringExtra("55")?.let { findCachedView<TextInputEditText>(R.id.edt_enter_contest_code).setText(it) }
        val matchId = activity?.intent?.getStringExtra("54")
        // The match is fetched only when the full match is absent and an id is present; showMatch
        // then hides the progress.
        if (match == null && matchId != null) {
            showProgress()
            getPresenter().fetchMatchInfo(matchId, JoinPrivateLeagueFrag::class.java)
        }
    }

    override fun showMatch(match: MatchModel) {
        hideProgress()
        this.match = match
        // Written back under "14", so the activity intent now carries the match as though it had
        // been passed in, and it is still there after the activity is recreated.
        activity?.intent?.putExtra("14", match)
    }

    override fun showMyTeam(myTeam: ResMyTeam) {
        // The list is replaced, not appended to, and a null team list counts as no teams.
        myTeams.clear()
        myTeams.addAll(myTeam.teamList ?: emptyList())
        // Each team load goes straight on to the code check, so the check always sees the current
        // team list.
        joinLeague()
    }

    /** Verifies the entered code for this match (code 55). */
    fun joinLeague() {
        showProgress()
        val apiManager = privateLeaguePresenter.apiManager
        val call = apiManager.apiClient.privateLeagueModule!!.checkContestCode(ReqCheckContestCode().apply {
            // Trimmed so spaces around the code don't fail the check; an empty field is still
            // sent.
            contestCode = findCachedView<TextInputEditText>(R.id.edt_enter_contest_code).text.toString().trim()
            // Null when the match has not loaded yet.
            matchId = match?.matchId
        })
        call.enqueue(ApiCallback(privateLeaguePresenter, 55))
        apiManager.addCall(JoinPrivateLeagueFrag::class.java.simpleName, call)
    }

    /** With no team the user makes one first; otherwise the picker offers the teams for the contest. */
    override fun showContestCodeCheck(contestCodeCheck: ResContestCodeCheck) {
        hideProgress()
        // A reply with no data only hides the progress, and contest keeps its earlier value.
        val league = contestCodeCheck.data ?: return
        contest = league
        // The return type of createTeam is Unit, which lets it be returned from here.
        if (myTeams.isEmpty()) return createTeam(null)
        // maxEntries worked through: a multi-entry league with teamJoinLimit 3 allows 3 picks, and
        // with a null limit it allows 1; a single-entry league always allows 1. The picker is
        // added to R.id.container of the host activity and reports back through
        // JoinPrivateLeagueCallback.
        TeamPickerFragment(myTeams, JoinPrivateLeagueCallback(this), gameCategory(), league.isMultipleEntry,
            entryFee = league.price, privateContest = true,
            maxEntries = if (league.isMultipleEntry) league.teamJoinLimit ?: 1 else 1, match = match, leagues = league
        ).let { (activity as BaseActivity).addFragment(it, R.id.container, true) }
    }

    fun joinLeague(teamIds: List<String>) {
        showProgress()
        // Uses the contest saved by the last code check; without one, an empty league id is sent.
        // The third argument is passed as null.
        getPresenter().joinLeague(contest?.matchLeagueId ?: "", teamIds, null, JoinPrivateLeagueFrag::class.java)
    }

    fun createTeam(team: MyTeamModel?) {
        // Request code 111 brings the outcome back to onActivityResult. buildBundle stores match,
        // category and contest under its keys and leaves the other extras at their defaults.
        startActivityForResult(CreateTeamsAct::class.java, 111, PrivateLeagueAct.buildBundle(match, gameCategory(), contest))
    }

    override fun showJoinLeagueResult(result: ResJoinLeague) {
        hideProgress()
        // A null data or key falls through to the else branch.
        when (result.data?.sKey) {
            JoinLeagueResponseType.Success -> {
                showSuccessMessage(result.message ?: "")
                // The host activity gets RESULT_OK and is closed, which ends the whole
                // private-contest screen.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            // The deposit screen opens with request code 104, and a successful deposit makes
            // onActivityResult retry the join.
            JoinLeagueResponseType.InsufficientBalance -> startActivityForResult(DepositAct::class.java, 104)
            else -> showMessage(result.data?.leagueDetails?.errorMessages?.joinToString("\n") ?: result.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A team made, or cash added, carries on with the join: the teams are loaded again.
        if ((requestCode == 111 || requestCode == 104) && resultCode == Activity.RESULT_OK) {
            // Cleared so the reload starts from no teams.
            myTeams.clear()
            // Passing null replays the join-button tap, which starts the flow again from loading
            // the teams.
            JoinLeagueClickListener(this).onClick(null)
        }
    }

    override fun onMatchUpdate(message: String, requestCode: Int, subCode: Int) {
        // Any failure reported here only ends the progress and shows the message.
        hideProgress()
        showMessage(message)
    }

    override fun getPageTag(): String = JoinPrivateLeagueFrag::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.frag_join_contest_code

    /**
     * The price, prize breakup, contest-creation and validation replies have no use on this page
     * and are ignored.
     */
    override fun showEntryFee(matchDetail: ResCalculateEntryFee) {}
    override fun showWinningBreakup(winningBreakup: ResWinningBreakup) {}
    override fun showPrivateContestCreated(contestCreatedResponse: ResCreatePrivateContest) {}
    override fun showLeagueValidation(validationResponse: ResPrivateLeagueValidation) {}
    /**
     * MatchDetailView results other than showMatch, showMyTeam and showJoinLeagueResult are
     * ignored here.
     */
    override fun showMatchDetail(matchDetail: ResMatchDetail) {}
    override fun showJoinedLeague(joinedLeague: ResJoinedLeague) {}
    override fun showMatchInfo(matchDetail: ResMatchDetail) {}
    override fun showCreatedTeam(chat: ResCreateTeam) {}
    override fun showPlayerScore(chat: ResPlayerScore) {}
    override fun showLeaderboard(leaderboard: ResLeaderboard) {}
    override fun showLeaderboardPage(leaderboard: ResLeaderboard) {}
    override fun showSimpleResult(chat: BaseResponse) {}
    override fun showPlayerStats(playerStats: ResPlayerStats) {}
    override fun showPlayerInfo(playerStats: ResPlayerInfo) {}
    override fun showTeamPlayers(playerStats: ResTeamPlayers) {}
    override fun showCheckError(error: JsonElement) {}
    override fun showLoadError(error: JsonElement) {}
    override fun showActionResult(result: BaseResponse) {}
    override fun showContestDetail(result: ResContestDetailModel) {}
    override fun showSingleJoinedLeague(joinedLeague: ResSingleJoinedLeague) {}
    override fun showJoinedMatchPlayersResult(players: ResJoinedMatchPlayers) {}
    override fun showJoinedMatchPlayers(players: ResJoinedMatchPlayers) {}
    override fun showSeasonPoints(matchDetail: ResSeasonPoints) {}
}
