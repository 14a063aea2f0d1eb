/*
 * Drives the prize breakup and join steps of a new private contest. refreshData reads the match
 * from the host activity's intent and the size, name, prize and fee from the fragment arguments,
 * wires the buttons and two lists, and then requests the breakups. Each answer comes back through
 * a presenter to showWinningBreakup, showPrivateContestCreated or showJoinLeagueResult, and any
 * failure goes to onMatchUpdate. prizeIndex holds the chosen breakup until creation. contestId and
 * teamIds carry state from creation into the join that follows, and results from the team-creation
 * and deposit screens re-run the confirm click so the flow resumes.
 */
package app.matchdetail.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.contest.filter.TeamPickerFragment
import app.matchdetail.presenter.MatchDetailPresenter
import app.matchdetail.presenter.PrivateLeaguePresenter
import app.network2.ApiCallback
import app.network3.PrefsManager
import app.privateleague.view.MatchDetailView
import app.privateleague.view.PrivateLeagueView
import com.google.gson.JsonElement
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.JoinLeagueResponseType
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.DummyWinnerList
import com.tornera.fantasy.api.model.match_details.LeaguesModel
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
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResContestCodeCheck
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup
import com.tornera.fantasy.api.model.private_league.response.WinningBreakup
import com.tornera.fantasy.api.model.private_league.response.WinningPrice
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct

/**
 * Second step of creating a private contest (arguments "37"-"43" from CreateContestFragment): the
 * ways to split the prize (code 53), then the teams that join; the contest is created (code 54),
 * joined (code 32) and its code offered in InviteFriendsFrag.
 */
class WinningBreakupFragment : BaseFragment2(), PrivateLeagueView, MatchDetailView {
    /**
     * Read from the "38" argument as an int and widened to double; it is sent back to the server
     * truncated with toInt.
     */
    var prizePool = 0.0
    /**
     * Index into winningBreakups of the chosen breakup. It is reset to 0 on each new answer and
     * read by createContest; an index outside the list sends an empty breakup id.
     */
    var prizeIndex = 0
    /**
     * Latest breakups from the server; empty until the first answer arrives, or when the server
     * sends none.
     */
    var winningBreakups: List<WinningBreakup> = emptyList()
    /**
     * The prize adapter is built on this same list instance, so it must stay non-null when
     * refreshData runs and be changed in place afterwards.
     */
    var priceBreakups: MutableList<WinningPrice>? = ArrayList()
    /**
     * Rebuilt from winningBreakups in the same order, so a title's position matches its breakup's
     * index.
     */
    private val breakupTitles = ArrayList<DummyWinnerList>()

    @JvmField
    var match: MatchModel? = null

    /** Set once the contest is created, so a second confirm joins it instead of creating another. */
    @JvmField
    var contestId: String? = null
    /**
     * The created contest, kept for the invite dialog; null until showPrivateContestCreated runs.
     */
    private var contest: LeaguesModel? = null
    /**
     * The teams chosen in the picker. They are kept so the join that follows creation sends the
     * same ids.
     */
    private var teamIds: MutableList<String> = ArrayList()

    /**
     * Created on first use; joinLeague on it reports back through showJoinLeagueResult.
     */
    @JvmField
    val presenter: Lazy<MatchDetailPresenter> = lazy { MatchDetailPresenter(this) }
    /**
     * Its apiManager is used directly for the breakup and creation calls, and ApiCallback routes
     * their results back to this fragment under codes 53 and 54.
     */
    private val privateLeaguePresenter by lazy { PrivateLeaguePresenter(this) }

    /** The team picker's listener: no team leads to team creation, a selection to the contest. */
    private val teamSelectView = object : TeamSelectView {
        override fun showMyTeam(team: ResMyTeam?) = onMyTeamsLoaded(team)

        override fun submitContestWithTeams(teamIds: MutableList<String>) = createContest(teamIds)
    }

    /**
     * Gives code outside this class the base fragment's networkHelper.
     */
    fun getPreferences(): PrefsManager = networkHelper

    /**
     * Empty string when there is no activity, intent or extra.
     */
    private fun gameCategory() = activity?.intent?.getStringExtra("15") ?: ""

    override fun refreshData() {
        // as? gives null instead of throwing when the extra is missing or of another type.
        match = activity?.intent?.getSerializableExtra("14") as? MatchModel
        // With no arguments the prize pool is 0.
        prizePool = (arguments?.getInt("38") ?: 0).toDouble()
        findCachedView<TextView>(R.id.txt_title).text = arguments?.getString("39")
        // toInt drops any fraction, so a pool of 250.0 shows as 250.
        findCachedView<TextView>(R.id.tv_prize_pool).text = getString(R.string.rs_amount, prizePool.toInt().toString())
        // Double.toString keeps the decimal, so a fee of 25 shows as 25.0; missing arguments show
        // 0.0.
        findCachedView<TextView>(R.id.tv_entry_fee).text = getString(R.string.rs_amount, (arguments?.getDouble("42") ?: 0.0).toString())
        findCachedView<View>(R.id.iv_back).setOnClickListener(BackPressContestClick2(this))
        findCachedView<View>(R.id.btn_retry).setOnClickListener(RefreshClickListener(this))
        findCachedView<View>(R.id.btn_create_contest).setOnClickListener(SubmitMatchClickListener(this))
        // The title rows share PrizeBreakupClickHandler, which showWinningBreakup also calls to
        // pick the first breakup.
        findCachedView<RecyclerView>(R.id.rv_title_list).adapter = ItemAdapter(R.layout.row_winning_breakup_title,
            breakupTitles, WinningBreakupItemBinder(this), R.id.price_winning_breakup_root, PrizeBreakupClickHandler(this))
        findCachedView<RecyclerView>(R.id.rv_winning_price_breakup).adapter = ItemAdapter(R.layout.row_winning_price_breakup,
            priceBreakups!!, PrizeBreakupBinder(this), emptyList(), PrizeItemNoOp)
        // Starts the first breakup request as soon as the views are wired.
        refresh(null)
    }

    /** Asks for the breakups that fit the contest's size and prize (code 53). */
    fun refresh(any: Any?) {
        // Hides retry while the request runs; onMatchUpdate shows it again only when this request
        // fails.
        findCachedView<View>(R.id.btn_retry).visibility = View.GONE
        showProgress()
        val apiManager = privateLeaguePresenter.apiManager
        // nMax comes from the "37" argument and nTotalPayout is the whole-number prize; missing
        // arguments send 0.
        val call = apiManager.apiClient.privateLeagueModule!!.getWinningBreakup(apiManager.createRequestBody(
            "nMax", arguments?.getInt("37") ?: 0, "nTotalPayout", prizePool.toInt()))
        call.enqueue(ApiCallback(privateLeaguePresenter, 53))
        // Registers the call with the api manager under this fragment's class name.
        apiManager.addCall(WinningBreakupFragment::class.java.simpleName, call)
    }

    /** Lists the breakups by their number of winners and shows the first one's prizes. */
    override fun showWinningBreakup(winningBreakup: ResWinningBreakup) {
        hideProgress()
        // A null list from the server counts as empty, so no title is listed and nothing is
        // selected.
        winningBreakups = winningBreakup.winingBreakup ?: emptyList()
        breakupTitles.clear()
        winningBreakups.forEach { breakupTitles.add(DummyWinnerList(it.prizeNo, it.id)) }
        // Resets the choice so an old index cannot point past a shorter new list.
        prizeIndex = 0
        // Selects the first breakup as if its title were tapped; requireView needs the view to
        // still exist.
        if (breakupTitles.isNotEmpty()) PrizeBreakupClickHandler(this).invoke(requireView(), breakupTitles[0], 0)
    }

    /**
     * Reached through teamSelectView. With no teams it opens team creation under code 111, and an
     * OK result from that screen re-runs the confirm. Otherwise it shows the team picker in the
     * container.
     */
    fun onMyTeamsLoaded(team: ResMyTeam?) {
        hideProgress()
        val teams = team?.teamList
        if (teams.isNullOrEmpty()) {
            startActivityForResult(CreateTeamsAct::class.java, 111, PrivateLeagueAct.buildBundle(match, gameCategory()))
            return
        }
        // With multiple entry the picker may take every team, so 3 teams give maxEntries 3;
        // otherwise maxEntries is 1.
        val multipleEntry = arguments?.getBoolean("40") == true
        // createContest stays true until contestId is set, and the picker reports back through
        // TeamSelectForwarder to teamSelectView. The host activity must be a BaseActivity.
        TeamPickerFragment(teams, TeamSelectForwarder(teamSelectView), gameCategory(), multipleEntry,
            entryFee = arguments?.getDouble("42"), createContest = contestId == null, privateContest = true,
            maxEntries = if (multipleEntry) teams.size else 1, match = match
        ).let { (activity as BaseActivity).addFragment(it, R.id.container, true) }
    }

    /** Creates the contest with the chosen breakup (code 54); a contest made already is joined at once. */
    fun createContest(teamIds: MutableList<String>) {
        // Stored before branching, so both the create path and the direct join send these ids.
        this.teamIds = teamIds
        if (contestId != null) return joinContest()
        showProgress()
        val apiManager = privateLeaguePresenter.apiManager
        // Missing arguments send false for booleans and empty strings for text; iPrizeBreakupId is
        // empty when prizeIndex is outside winningBreakups.
        val call = apiManager.apiClient.privateLeagueModule!!.createContest(apiManager.createRequestBody(
            "iMatchId", match?.matchId ?: "", "sName", arguments?.getString("39") ?: "",
            "nMax", arguments?.getInt("37") ?: 0, "nTotalPayout", prizePool.toInt(),
            "bMultipleEntry", arguments?.getBoolean("40") == true, "bPoolPrize", arguments?.getBoolean("41") == true,
            "iPrizeBreakupId", winningBreakups.getOrNull(prizeIndex)?.id ?: ""))
        call.enqueue(ApiCallback(privateLeaguePresenter, 54))
        apiManager.addCall(WinningBreakupFragment::class.java.simpleName, call)
    }

    /**
     * Records the new contest and its id, then joins it with the teamIds that createContest
     * stored.
     */
    override fun showPrivateContestCreated(contestCreatedResponse: ResCreatePrivateContest) {
        contest = contestCreatedResponse.data
        contestId = contest?.matchLeagueId
        joinContest()
    }

    private fun joinContest() {
        showProgress()
        // A null contestId is sent as an empty id.
        presenter.value.joinLeague(contestId ?: "", teamIds, null, WinningBreakupFragment::class.java)
    }

    /** A joined contest is offered for sharing; too little balance leads to a deposit first. */
    override fun showJoinLeagueResult(result: ResJoinLeague) {
        hideProgress()
        // A null data or key falls to the error branch. That branch joins the server's error
        // messages one per line, and without them shows the response message or an empty string.
        when (result.data?.sKey) {
            JoinLeagueResponseType.Success -> {
                // The host activity's result is set to OK before the invite dialog is shown.
                activity?.setResult(Activity.RESULT_OK)
                InviteFriendsFrag(contest, shareLink = contest?.shareLink).show(parentFragmentManager, "invite_fraind_pop-up")
            }
            // Request code 104 is picked up in onActivityResult.
            JoinLeagueResponseType.InsufficientBalance -> startActivityForResult(DepositAct::class.java, 104)
            else -> showErrorMessage(result.data?.leagueDetails?.errorMessages?.joinToString("\n") ?: result.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other codes, or that are not OK, such as a cancelled team creation or
        // deposit, leave the screen as it is.
        super.onActivityResult(requestCode, resultCode, data)
        // A team made, or cash added, carries on with the confirm.
        if ((requestCode == 111 || requestCode == 104) && resultCode == Activity.RESULT_OK) SubmitMatchClickListener(this).onClick(null)
    }

    /**
     * Sends the presenter's team answer through the same handler the picker listener uses.
     */
    override fun showMyTeam(myTeam: ResMyTeam) = teamSelectView.showMyTeam(myTeam)

    /**
     * Every failure hides progress and shows the message; only a failed breakup request (53)
     * brings back the retry button.
     */
    override fun onMatchUpdate(message: String, requestCode: Int, subCode: Int) {
        hideProgress()
        showErrorMessage(message)
        if (requestCode == 53) findCachedView<View>(R.id.btn_retry).visibility = View.VISIBLE
    }

    override fun getPageTag(): String = WinningBreakupFragment::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.frag_winning_breakup

    /**
     * The remaining view callbacks are not used by this screen and do nothing.
     */
    override fun showEntryFee(matchDetail: ResCalculateEntryFee) {}
    override fun showLeagueValidation(validationResponse: ResPrivateLeagueValidation) {}
    override fun showContestCodeCheck(contestCodeCheck: ResContestCodeCheck) {}
    override fun showMatchDetail(matchDetail: ResMatchDetail) {}
    override fun showJoinedLeague(joinedLeague: ResJoinedLeague) {}
    override fun showMatchInfo(matchDetail: ResMatchDetail) {}
    override fun showMatch(match: MatchModel) {}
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
