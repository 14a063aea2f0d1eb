/*
 * Shows a match's details as a tab pager, where the set of tabs depends on the match status and on
 * whether the match has a post ID. refreshData reads the match from the arguments and builds the
 * tab fragments and their titles in the same order. It then connects them to the view pager and
 * the tab layout, so it needs the view to exist because it calls requireView. At first only the
 * first tab is marked to refresh. refreshCurrentTab later reloads the selected tab when that tab's
 * flag allows it.
 */
package app.matchdetail.ui

import com.google.gson.JsonElement
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import app.privateleague.view.MatchDetailView
import app.util.AppUtils
import com.google.android.material.tabs.TabLayout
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
import com.tornera.fantasy.helper.custom.CustomViewPager

class MatchDetailFragment : BaseFragment2(), MatchDetailView {

    var onVisibilityChanged: ((Boolean) -> Unit)? = null

    private var matchModel: MatchModel? = null

    var gameCategory: String? = null
    var upcomingTabFragment: LeagueListFragment? = null
    var matchCategoryFragList = ArrayList<Fragment>()

    private val logTag = this::class.java.simpleName

    /**
     * Created on first use and holds this fragment; refreshData registers it on the tab layout.
     */
    private val tabListener: MatchTabSelectedListener by lazy { MatchTabSelectedListener(this) }

    override fun getLayoutId(): Int = R.layout.frag_match

    override fun refreshData() {
        arguments?.run {
            // The cast throws if the match entry is missing. When arguments is null this block is
            // skipped and matchModel keeps its earlier value, so no tabs are built if it was never
            // set.
            matchModel = getSerializable("14") as MatchModel
            gameCategory = getString("15", "")
        }
        // The tab order here must match the title order built below, because the adapter pairs
        // fragments and titles by index. For example, an upcoming match with a post ID gets league
        // list, contests, teams and web view; a live match without one gets contests, teams and
        // player stats.
        matchModel?.let { mModel ->
            matchCategoryFragList = ArrayList<Fragment>().apply {
                if (mModel.matchStatus == MatchStatus.Upcoming) {
                    // Stored in upcomingTabFragment as well as added to the list.
                    upcomingTabFragment = LeagueListFragment().apply {
                        // Each tab gets this fragment's own arguments bundle, so it reads the same
                        // match entries.
                        arguments = this@MatchDetailFragment.arguments
                    }
                    add(upcomingTabFragment!!)
                }
                add(MyContestFragment().apply {
                    arguments = this@MatchDetailFragment.arguments
                })
                add(MyTeamsFragment().apply {
                    arguments = this@MatchDetailFragment.arguments
                })
                mModel.matchStatus.run {
                    if (this == MatchStatus.Live || this == MatchStatus.Completed || this == MatchStatus.InReview) {
                        add(PlayerStatsFragment().apply {
                            // The flag is written into this fragment's own bundle, which is then
                            // handed to the stats tab as its arguments.
                            this@MatchDetailFragment.arguments?.putBoolean("36", true)
                            arguments = this@MatchDetailFragment.arguments
                        })
                    }
                }
                // The tips tab gets a new bundle that holds only the page URL, made by putting the
                // post ID into the template.
                if(!mModel.postID.isNullOrBlank())
                {
                    val bundle = Bundle()
                    val url = "https://game.tips.example/fantasytips/{POST_ID}".replace("{POST_ID}",mModel.postID ?: "")
                    bundle.putString("61", url)
                    add(WebViewFrag().apply {
                        arguments = bundle
                    })
                }
            }

            // Only the first tab, the one shown, loads on creation; the others load when first
            // selected. refreshCurrentTab skips tabs whose shouldRefresh is false.
            matchCategoryFragList.forEach { fragVal ->
                (fragVal as? BaseFragment2)?.let { baseFrag ->
                    baseFrag.setShouldRefresh(false)
                }
            }

            // Never empty: the contest and teams tabs are always added, so first() cannot throw.
            matchCategoryFragList.first().let { fragVal ->
                (fragVal as? BaseFragment2)?.let { baseFrag ->
                    baseFrag.setShouldRefresh(true)
                }
            }

            requireView().findViewById<TabLayout>(R.id.tab_match_category).addOnTabSelectedListener(tabListener)

            // The first entry of this resource array is the title of the league list tab, which
            // exists only for upcoming matches.
            val tabNamesList = AppUtils.toArrayList(resources.getStringArray(R.array.match_detail))

            // With no league list tab, the first title is dropped and a player stats title is
            // added. This lines up with the stats tab added for live, completed and in-review
            // matches.
            if (mModel.matchStatus != MatchStatus.Upcoming) {
                tabNamesList.removeAt(0)
                tabNamesList.add(getString(R.string.tab_player_stats))
            }
            // Added last, like the web view tab, so both the titles and the fragments end with the
            // tips page.
            if(!mModel.postID.isNullOrBlank())
            {
                tabNamesList.add(getString(R.string.fantasy_tips_title))
            }

            requireView().findViewById<CustomViewPager>(R.id.vp_match_category).run {
                // Keeps every tab's page alive off screen, so switching tabs does not destroy and
                // rebuild them, and each tab keeps the data it has loaded.
                offscreenPageLimit = matchCategoryFragList.size
                adapter = TabFragmentAdapter(childFragmentManager, matchCategoryFragList, tabNamesList, false)
                requireView().findViewById<TabLayout>(R.id.tab_match_category).setupWithViewPager(this)
            }
        }

        // Pull-to-refresh is turned off for the whole screen; its spinner is only cleared in
        // refreshCurrentTab.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_match_detail).run {
            isEnabled = false
        }

    }

    /**
     * Clears the swipe spinner and both progress indicators first, so they stop even when no tab
     * reloads. The tab is picked by the pager's current index into matchCategoryFragList, so this
     * must run after refreshData has built that list; before then the list is empty and the index
     * lookup throws.
     */
    fun refreshCurrentTab() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_match_detail)?.isRefreshing = false
        hideProgress()
        hideProgressOnUiThread()
        val fragment: Fragment = matchCategoryFragList[requireView().findViewById<CustomViewPager>(R.id.vp_match_category).currentItem]
        (fragment as? BaseFragment2)?.let {
            // A tab whose view is not made yet loads when it is made.
            if (it.shouldRefresh && it.view != null) {
                // Only these four tab types reload: the web view through refreshData and the
                // others through onRefresh. The league list tab and any other type fall through
                // and nothing is done.
                when (it) {
                    is MyTeamsFragment -> {
                        it.onRefresh()
                    }

                    is MyContestFragment -> {
                        it.onRefresh()
                    }

                    is PlayerStatsFragment -> {
                        it.onRefresh()
                    }

                    is WebViewFrag -> {
                        it.refreshData()
                    }
                }
            }
        }

    }

    override fun getScreenName() = logTag

    override fun getPageTag(): String? = null

    override fun onMatchUpdate(errorMessage: String, matchId: Int, scoreType: Int) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showMyTeam(team: ResMyTeam) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun clearViewCache() {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }
}
