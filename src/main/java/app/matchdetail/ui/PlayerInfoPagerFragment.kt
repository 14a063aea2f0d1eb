/*
 * Shows one swipeable page per player, each a PlayerInfoFragment. Callers build its arguments with
 * newInstance. refreshData reads them into players, matchIDs and tabPosition, wires the back,
 * previous and next controls and a page-change listener, then attaches the adapter and jumps to
 * the starting page. Each page receives a copy of the parent arguments with its own player and
 * match id. Of the MatchDetailView callbacks only onMatchUpdate does anything, leaving the screen
 * on error.
 */
package app.matchdetail.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment2
import app.privateleague.view.MatchDetailView
import app.util.ScreenNames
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_player_info_pager.*

class PlayerInfoPagerFragment : BaseFragment2(), MatchDetailView {
    // Filled in refreshData; its size drives the adapter count, the page label and the button
    // bounds.
    var players = ArrayList<MyTeamPlayerModel>()
    // Paired with players by index: page i uses matchIDs[i].
    private var matchIDs = ArrayList<String>()
    // Zero-based start page from KEY_TAB_POSITION.
    private var tabPosition = 0
    // Returned by getScreenName.
    private val TAG: String = PlayerInfoPagerFragment::class.java.simpleName
    // Returned by getPageTag.
    private val logTag = ScreenNames.screenNameOf(this::class.java)

    companion object {
        const val DEFAULT_PAGE = 0
        // These keys are also read by each page, because getItem copies every argument and then
        // overwrites KEY_PLAYERS and KEY_MATCHID. Keep the key values distinct.
        private const val KEY_PLAYERS = "21"
        private const val KEY_MATCHID = "54"
        private const val KEY_TEAM_POSITION = "30"
        private const val KEY_PLAYER_ID = "25"
        private const val KEY_TAB_POSITION = "66"

        // Returns only the arguments Bundle, not a fragment. playerRoleModel and mMatchID are
        // matched by index, so mMatchID needs at least as many entries as playerRoleModel. tabPos
        // is zero-based.
        @JvmStatic
        fun newInstance(
            playerRoleModel: ArrayList<MyTeamPlayerModel>,
            mMatchID: ArrayList<String>,
            teamPosition: String?,
            playerId: ArrayList<String>?,
            tabPos: Int,
        ): Bundle {
            return Bundle().apply {
                // Stored as Serializable, so refreshData reads it back with a cast.
                putSerializable(KEY_PLAYERS, playerRoleModel)
                putStringArrayList(KEY_MATCHID, mMatchID)
                // teamPosition and playerId may be null; Bundle stores the null under the key.
                putString(KEY_TEAM_POSITION, teamPosition)
                putStringArrayList(KEY_PLAYER_ID, playerId)
                putInt(KEY_TAB_POSITION, tabPos)
            }
        }
    }

    override fun getLayoutId() = R.layout.frag_player_info_pager

    // Called on each refresh; the adapter and start page are set only after players is filled,
    // because they read it.
    override fun refreshData() {
        arguments?.getStringArrayList(KEY_PLAYER_ID)
        // matchIDs is replaced only when the key is present; otherwise it stays empty.
        arguments?.getStringArrayList(KEY_MATCHID)?.let { matchIDs = it }
        // Null when the key is absent, in which case players keeps its contents.
        val data = arguments?.getSerializable(KEY_PLAYERS)
        data?.let {
            // A value that is not an ArrayList throws ClassCastException, which is caught here,
            // leaving players unchanged. addAll appends to what players already holds.
            try {
                players.addAll(it as ArrayList<MyTeamPlayerModel>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        arguments?.let {
            // A missing key reads as 0, the first page.
            tabPosition = it.getInt(KEY_TAB_POSITION)
        }
        // One player hides the navigation bar; two or more show it.
        cl_navigation.isVisible = players.size > 1
        // The label is one-based: tabPosition 2 with 5 players shows "3/5".
        tv_page.text = "${tabPosition + 1}/${players.size}"
        // Back is forwarded to the host activity.
        iv_back.setOnClickListener { activity?.onBackPressed() }
        // The page-change listener receives this fragment.
        vp_player_info.addOnPageChangeListener(PlayerInfoPageChangeListener(this))
        // Both buttons stay inside 0..players.size-1 and jump without scrolling animation.
        btn_prev.setOnClickListener {
            if (vp_player_info.currentItem > 0) vp_player_info.setCurrentItem(vp_player_info.currentItem - 1, false)
        }
        // With 5 players, next stops at index 4.
        btn_next.setOnClickListener {
            if (vp_player_info.currentItem < players.size - 1) vp_player_info.setCurrentItem(vp_player_info.currentItem + 1,
                false)
        }
        // The adapter must be set first; ViewPager ignores setCurrentItem while it has no adapter
        // or no pages.
        vp_player_info.run {
            // childFragmentManager keeps the pages nested under this fragment.
            adapter = PlayerPagerAdapter(childFragmentManager)
            // false jumps to the start page without scrolling through the ones before it.
            setCurrentItem(tabPosition, false)
        }
        // For page 0 the current item does not change, so onPageSelected never fires and the title
        // is set here.
        updateTitleBar()
    }

    // players must not be empty, since players[currentItem] is read.
    fun updateTitleBar() {
        // The current page index, which is also the players index.
        val position = vp_player_info.currentItem
        val model = players[position]
        // The title is the same fixed string for every player.
        txt_title.text = getString(R.string.player_info)
        // The subtitle and notification icon are hidden on this screen.
        txt_sub_title.visibility = View.GONE
        iv_notification.visibility = View.GONE
    }

    // Inner so it can read players, matchIDs and the parent's arguments;
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page while the rest stay
    // started.
    inner class PlayerPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page gets all parent arguments, with KEY_PLAYERS replaced by one player and
         * KEY_MATCHID by one match ID. This throws if matchIDs is shorter than players.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = PlayerInfoFragment()
            // A fresh Bundle per page, so pages do not share one arguments object.
            fragment.arguments = Bundle()
            fragment.arguments?.putAll(this@PlayerInfoPagerFragment.arguments)
            // Each page's KEY_PLAYERS holds one player, not the list it held in the parent.
            fragment.arguments?.putSerializable(KEY_PLAYERS, players[position])
            fragment.arguments?.putString(KEY_MATCHID, matchIDs[position])
            return fragment
        }

        /**
         * Driven by players alone; matchIDs must be at least this long.
         */
        override fun getCount(): Int = players.size
    }

    // On any match error the progress is hidden, the message is shown and the screen is left via
    // back.
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, errorType: Int) {
        hideProgressOnUiThread()
        showErrorMessage(errorMessage)
        activity?.onBackPressed()
    }

    override fun getScreenName() = TAG
    override fun getPageTag() = logTag

    // Left empty; this screen only reacts to onMatchUpdate.
    override fun showLeaderboard(response: ResLeaderboard) {}
    override fun showTeamPlayers(response: ResTeamPlayers) {}
    override fun showLeaderboardPage(response: ResLeaderboard) {}
    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {}
    override fun showCheckError(pointSystem: JsonElement) {}
    override fun showMatch(matchModel: MatchModel) {}
    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {}
    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {}
    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {}
    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {}
    override fun showMyTeam(team: ResMyTeam) {}
    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {}
    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {}
    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {}
    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {}
    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {}
    override fun showSimpleResult(switchTeamResponse: BaseResponse) {}
    override fun showPlayerScore(resScore: ResPlayerScore) {}
    override fun showActionResult(editTeamResponse: BaseResponse) {}
    override fun showSeasonPoints(response: ResSeasonPoints) {}
    override fun showLoadError(response: JsonElement) {}
    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {}

}
