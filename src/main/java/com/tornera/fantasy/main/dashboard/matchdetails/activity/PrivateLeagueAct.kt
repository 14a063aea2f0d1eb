/*
 * Hosts the private-contest screen for one match. It reads the match, contest and join flag from
 * its intent extras. It then either opens the invite dialog for a contest that is already a
 * private league, or builds a two-tab pager of CreateContestFragment and JoinPrivateLeagueFrag. In
 * join mode it selects the second tab and strips the header down. In every case it starts the
 * match countdown and hands the back and wallet buttons to listener classes that hold this
 * activity. buildBundle writes the extras that init and JoinPrivateLeagueFrag read, so the keys on
 * both sides must change together. Every MatchDetailView callback is empty.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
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
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag
import com.google.gson.JsonElement
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import app.base.BaseActivity
import app.base.TabFragmentAdapter
import app.matchdetails.listeners.PrivateContestWalletListener
import app.matchdetails.listeners.PrivateLeagueBackListener
import app.matchdetails.listeners.PrivateLeaguePageListener
import app.matchdetails.listeners.PrivateLeagueTabListener
import app.matchdetail.ui.CreateContestFragment
import app.matchdetail.ui.InviteFriendsFrag
import app.privateleague.view.MatchDetailView
import kotlinx.android.synthetic.main.act_private_league.*

class PrivateLeagueAct : BaseActivity(), MatchDetailView {

    // Holds the create and join pages in tab order; indices here must line up with tabIcons and
    // the tab titles.
    val fragments = ArrayList<Fragment>()
    // Icon for each tab, in the same order as fragments: create first, enter-code second.
    private var tabIcons = ArrayList<Int>()
    // Null when the extra is missing or not a MatchModel; every later use goes through a
    // null-checked call.
    var matchModel: MatchModel? = null
    // Picks the branch in init: a private league gets the invite dialog, anything else gets the
    // tabs.
    var leaguesModel: LeaguesModel? = null
    // getBoolean gives false when the extra is absent, so the screen opens with both tabs unless
    // the caller asks for join mode.
    var joinContestMode = false
    private val logTag: String = PrivateLeagueAct::class.java.simpleName

    // Every instance returns the same key, the simple class name.
    override fun getCacheKey(): String {
        return logTag
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_private_league
    }

    override fun init() {

        // The keys must match those written in buildBundle. "54" and "55" are written there but
        // not read here.
        intent?.extras?.let {
            // as? gives null instead of throwing when the extra is missing or of another type.
            matchModel = it.getSerializable("14") as? MatchModel
            // game category is passed in but not kept here
            it.getString("15")
            // Same lenient read as the match: a missing contest falls through to the tab UI.
            leaguesModel = it.getSerializable("18") as? LeaguesModel
            joinContestMode = it.getBoolean("92")
        }

        // The "== true" test also treats a null isPrivateLeague as not private, which leads to the
        // tab UI.
        if(leaguesModel != null && leaguesModel?.isPrivateLeague == true){
            val bundle = Bundle()
            bundle.putString("43", leaguesModel!!.contestCode)

            bundle.putString("63", leaguesModel!!.shareLink)

            // For a private league only the invite dialog is shown; no tabs or pager pages are set
            // up in this branch.
            InviteFriendsFrag(leaguesModel, shareLink = leaguesModel?.shareLink).show(supportFragmentManager, "invite_fraind_pop-up")

        } else {
            tabIcons.add(R.drawable.create_contest_selector)
            tabIcons.add(R.drawable.enter_contest_code_selector)
            // New fragment instances each time init runs; the adapter reads this same list, so its
            // order fixes the page order.
            fragments.add( CreateContestFragment())
            fragments.add( JoinPrivateLeagueFrag())
            // The custom tab views below read these titles by index, so their order must match the
            // fragments.
            val tabItems = resources.getStringArray(R.array.create_contest_and_invite)
            // A limit equal to the page count (2) keeps both pages alive while switching tabs.
            view_pager_private_contest.offscreenPageLimit = fragments.size
            // The adapter takes pages and titles in the same order, so page 0 is titled
            // tabItems[0].
            view_pager_private_contest.adapter = TabFragmentAdapter(supportFragmentManager, fragments, tabItems.toList() as ArrayList<String>, false)
            // Creates one tab per adapter page and keeps tab and page selection in sync. It must
            // come before the getTabAt calls below, which would find no tabs otherwise.
            tab_private_contest.setupWithViewPager(view_pager_private_contest)
            // Indexes tabItems and tabIcons by fragment position, so both need at least
            // fragments.size entries or this throws.
            fragments.forEachIndexed { index, _ ->
                tab_private_contest.getTabAt(index)?.setCustomView(R.layout.privete_league_custom_tab)
                // The ?. chain skips a tab whose custom view lacks the id instead of throwing.
                tab_private_contest.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.tab_left_icon)?.setImageResource(tabIcons[index])
                tab_private_contest.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_right_text)?.text = tabItems[index]

            }


            // Page and tab changes go to listener classes that receive this activity; the tab
            // listener also receives the titles.
            view_pager_private_contest.addOnPageChangeListener(PrivateLeaguePageListener(this))
            tab_private_contest.addOnTabSelectedListener(PrivateLeagueTabListener(this, tabItems))

        }

        // Join mode opens the second tab (enter contest code) and hides the tab strip, timer and
        // wallet.
        if (joinContestMode) {
            // Index 1 is the enter-code page because it was added second. When no tabs exist, as
            // in the invite-dialog branch, getTabAt returns null and nothing is selected.
            tab_private_contest.getTabAt(1)?.select()
            findViewById<FrameLayout>(R.id.fl_tab_view).visibility = View.GONE
            tv_timer_title.visibility = View.GONE
            iv_wallet.visibility = View.GONE
            // getText keeps any styling held in the string resource.
            tv_match_header.text = getText(R.string.join_contest)
        }

        // Runs in both modes; a null start time leaves the timer text unset.
        matchModel?.matchStartTime?.let { CountDownTimerTextView.setMatchDateTime(tv_timer_title, it) }
        // Checked again because the join header set above must not be overwritten by the team
        // names.
        if (!joinContestMode) {
            // Fills the format with both teams' short names; a missing match or team passes null
            // arguments to the format.
            tv_match_header.text = getString(R.string.eam_a_vs_team_b, matchModel?.teamA?.teamShortName, matchModel?.teamB?.teamShortName)
        }
        // Both handlers are listener classes that receive this activity.
        iv_back.setOnClickListener(PrivateLeagueBackListener(this))
        iv_wallet.setOnClickListener(PrivateContestWalletListener(this))
    }

    // None of the MatchDetailView callbacks below act on their results in this screen.
    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun onMatchUpdate(errorMessage: String, requestCode: Int, status: Int) {

    }

    // buildBundle is called from outside, for example by JoinPrivateLeagueFrag when it starts
    // CreateTeamsAct with the match, category and contest.
    companion object {
        /**
         * Builds the extras that init reads. Keys "14", "18" and "92" must stay in step with init.
         * The match and the contest may be null, and init then reads them as null.
         * highlightPrivateLeague arrives as joinContestMode and opens the enter-code tab.
         */
        fun buildBundle(match: MatchModel? = null,
                        gameCategory: String,
                        contest: LeaguesModel? = null,
                        matchId: String? = null,
                        message: String? = null
                        , highlightPrivateLeague: Boolean = false): Bundle {
            // Every argument is written, null included; a null Serializable or String comes back
            // as null on reading.
            val bundle = Bundle()
            bundle.putSerializable("14", match)
            // gameCategory is the only required argument; init reads "15" without keeping it, and
            // JoinPrivateLeagueFrag reads it back for the team picker.
            bundle.putString("15", gameCategory)
            bundle.putSerializable("18", contest)
            // JoinPrivateLeagueFrag reads "54" to fetch the match by id and "55" to prefill the
            // contest-code field.
            bundle.putString("54", matchId)
            bundle.putString("55", message)
            // Written even when false, so a reader always finds an explicit value.
            bundle.putBoolean("92", highlightPrivateLeague)
            return bundle
        }
    }

}
