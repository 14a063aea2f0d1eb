/*
 * Shows a full-screen, swipeable preview of the user's fantasy teams for one match, one team per
 * page. Callers fill the shared companion list myTeams through setMyTeams and start the activity
 * with extras from buildBundle, which init reads back under the same keys. init then sets up the
 * pager over myTeams, after which refreshHeaderViews, updateTeamDisplay and updateTeamPlayerCounts
 * redraw the header and footer for the current page. Those redraws use the match status to choose
 * between credit and points displays. The many MatchDetailView and MyTeamClickListener callbacks
 * are empty, so no network results change this screen.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.network3.formatDouble
import app.teampicker.adapter.MyTeamsAdapter
import app.matchdetails.listeners.NextPlayerRoleListener
import app.matchdetails.listeners.PreviousPlayerRoleListener
import app.matchdetails.listeners.TeamPreviewBackListener
import app.matchdetails.listeners.TeamPreviewCreateTeamListener
import app.matchdetails.listeners.TeamPreviewPageListener
import app.matchdetails.listeners.TeamPreviewShareListener
import app.matchdetail.ui.TeamPreviewFragment
import app.privateleague.view.MatchDetailView
import app.util.ScreenNames
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.getPlayerRoleList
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
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.act_team_preview.*

class TeamPreviewAct : BaseActivity(), MatchDetailView, MyTeamsAdapter.MyTeamClickListener {

    // Controls bottom_navigation visibility in updateTeamDisplay; taken from the boolean extra and
    // false when absent.
    private var showBottomNav: Boolean = false
    @JvmField var gameCategory = ""
    private var initialPosition = 0
    private var teamACount: Int = 0
    private var teamBCount: Int = 0
    @JvmField var matchModel: MatchModel? = null
    // Header team counts passed in as extras; refreshHeaderViews writes them only when both are
    // non-empty, and updateTeamDisplay writes the computed counts only when both are empty.
    private var team1CountText: String = ""
    private var team2CountText: String = ""
    @JvmField var showInfo: Boolean = false

    companion object {

        /**
         * Every key written here is read back in init with the same string, so a key changed here
         * must also change there.
         */
        fun buildBundle(
            showBottomNav: Boolean,
            category: String = "",
            matchModel: MatchModel? = null,
            selectedMyTeamIndex: Int = 0,
            credits: String = "",
            teamAcount: String = "",
            teamBcount: String = "",
            displayByFilter: Boolean = false
        ): Bundle {

            val bundle = Bundle()
            bundle.putBoolean("72", showBottomNav)
            bundle.putString("15", category)
            bundle.putSerializable("14", matchModel)
            bundle.putInt("66", selectedMyTeamIndex)
            bundle.putString("85", credits)
            bundle.putString("86", teamAcount)
            bundle.putString("87", teamBcount)
            bundle.putBoolean("88", displayByFilter)
            return bundle

        }

        @JvmField
        var myTeams = ArrayList<MyTeamModel>()

        /**
         * Replaces the list reference rather than adding to it, so later changes to the caller's
         * list are visible here.
         */
        fun setMyTeams(teams: ArrayList<MyTeamModel>) {
            myTeams = teams
        }
    }

    private val tag = ScreenNames.screenNameOf(TeamPreviewAct::class.java)
    override fun getScreenName() = tag

    override fun onMatchUpdate(errorMessage: String, position: Int, total: Int) {}
    override fun showMatch(matchModel: MatchModel) {}
    override fun showLoadError(response: JsonElement) {}
    override fun showTeamPlayers(response: ResTeamPlayers) {}
    override fun showMyTeam(team: ResMyTeam) {}

    fun refreshHeaderViews() {
        // The share icon is hidden first and shown only when the team on the current page has
        // isMyTeam set; a failed view lookup or index is caught so the rest of the header still
        // updates.
        try {
            iv_share?.visibility = View.GONE

            val vpPlayerRole = findViewById<ViewPager>(R.id.vp_player_role)
            Log.e("VPVPVPVP ", "${vpPlayerRole.currentItem}")
            if (myTeams.size > vpPlayerRole.currentItem) {
                iv_share?.visibility = if (myTeams[vpPlayerRole.currentItem].isMyTeam) View.VISIBLE else View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The edit card is hidden for Live, Completed and InReview matches and shown for any other
        // status, including a null match model.
        when (matchModel?.matchStatus) {
            MatchStatus.Live, MatchStatus.Completed -> {
                card_edit_team.visibility = View.GONE
            }
            MatchStatus.InReview -> {
                card_edit_team.visibility = View.GONE
            }
            else -> {
                card_edit_team.visibility = View.VISIBLE
            }
        }
        tv_team_points.text = Constants.Strings.first
        if (!team1CountText.isNullOrEmpty() && !team2CountText.isNullOrEmpty()) {
            tv_team_1_count.text = team1CountText
            tv_team_2_count.text = team2CountText
        }
    }


    override fun init() {
        // Missing extras keep the field defaults, so an intent with no match model leaves
        // matchModel null.
        intent.extras?.let {
            showBottomNav = it.getBoolean("72", false)
            gameCategory = it.getString("15") ?: gameCategory
            it.getSerializable("14")?.let { model -> matchModel = model as MatchModel }
            val tpoints = it.getString("85")
            team1CountText = it.getString("86") ?: team1CountText
            team2CountText = it.getString("87") ?: team2CountText
            showInfo = it.getBoolean("88")
            initialPosition = it.getInt("66", 0)
        }

        // The screen is closed when HomeAct.eventLiveData holds no value.
        if (HomeAct.eventLiveData.value == null) {
            finish()
        }
        // Ground background drawable for each game category
        iv_ground_bg.setBackgroundResource(when (gameCategory) {
            "CRICKET" -> 2131231838
            "BASEBALL" -> 2131231637
            "BASKETBALL" -> 2131231638
            "FOOTBALL" -> 2131231738
            "KABADDI" -> 2131231761
            else -> 0
        })
        iv_back.setOnClickListener(TeamPreviewBackListener(this))
        iv_share.setOnClickListener(TeamPreviewShareListener(this))
        btn_prev.setOnClickListener(PreviousPlayerRoleListener(this))
        btn_next.setOnClickListener(NextPlayerRoleListener(this))
        card_edit_team.setOnClickListener(TeamPreviewCreateTeamListener(this))

        refreshHeaderViews()

        // The page is set without animation after the adapter exists, and the header is refreshed
        // again so the share icon matches the team at initialPosition, not page 0.
        vp_player_role.adapter = TeamPagerAdapter(supportFragmentManager)
        vp_player_role.setCurrentItem(initialPosition, false)
        refreshHeaderViews()

        updateTeamDisplay()


        vp_player_role.addOnPageChangeListener(TeamPreviewPageListener(this))

        // Counts are computed only when initialPosition is a valid index into myTeams.
        if (myTeams.size > initialPosition) {
            updateTeamPlayerCounts(myTeams[initialPosition].playerList)
        }
    }

    // A player is counted for a side when its team's iTeamId equals that side's teamId. If
    // matchModel is null, both sides compare against null, so only players whose team or iTeamId
    // is null are counted.
    fun updateTeamPlayerCounts(myTeamPlayerList: ArrayList<MyTeamPlayerModel>) {
        teamACount = myTeamPlayerList.count { matchModel?.teamA?.teamId == it.team?.iTeamId }
        teamBCount = myTeamPlayerList.count { matchModel?.teamB?.teamId == it.team?.iTeamId }
        tv_team_1_count.text = teamACount.toString()
        tv_team_2_count.text = teamBCount.toString()
    }

    // Redraws the footer and header for the pager's current item; with an empty list nothing is
    // touched.
    fun updateTeamDisplay() {
        if (myTeams.isEmpty()) return

        bottom_navigation.visibility = if (showBottomNav) View.VISIBLE else View.GONE

        val currentPosition = vp_player_role.currentItem
        // The player count is shown over a fixed 11; a team of 10 players shows "10/11".
        tv_player_count.text = "${myTeams[currentPosition].playerList.count()}/11"
        // The page label is one-based: position 0 of 3 teams shows "1/3". In that case prev is
        // disabled and dimmed to 0.5 alpha, and next stays at full alpha.
        tv_page.text = "${currentPosition + 1}/${myTeams.size}"
        btn_prev.isEnabled = (currentPosition > 0)
        btn_next.isEnabled = (currentPosition < myTeams.size - 1)

        if (btn_next.isEnabled) {
            btn_next.alpha = 1f

        } else {

            btn_next.alpha = 0.5f
        }

        if (btn_prev.isEnabled) {
            btn_prev.alpha = 1f

        } else {

            btn_prev.alpha = 0.5f
        }

        // Remaining credits are 100 minus the team's credits; a team at 92.5 credits shows 7.5.
        tv_team_points.text = (100.0 - myTeams[currentPosition].getCredits().toDouble()).toString()

        if (tv_team_name.text.isNullOrEmpty()) {
            tv_team_name.text = myTeams[currentPosition].teamName
            Constants.Strings.second = myTeams[currentPosition].teamName ?: ""
        }

        // Only Upcoming matches relabel label_points_2; for other statuses the label keeps its
        // layout text.
        if (matchModel?.matchStatus == MatchStatus.Upcoming) {
            label_points_2.text = getString(R.string.total_credits)
        }

        if (team1CountText.isNullOrEmpty() && team2CountText.isNullOrEmpty()) {
            tv_team_1_count.text = teamACount.toString()
            tv_team_2_count.text = teamBCount.toString()
        }

        if (currentPosition < myTeams.size) {
            tv_username.text = myTeams[currentPosition].username
            tv_team_name.text = myTeams[currentPosition].teamName
            Constants.Strings.second = myTeams[currentPosition].teamName ?: ""
            val tPoints = when (matchModel?.matchStatus) {
                MatchStatus.Live, MatchStatus.Completed, MatchStatus.InReview -> myTeams[currentPosition].totalPoints.formatDouble()
                else -> (100.0 - myTeams[currentPosition].getCredits().toDouble()).toString()
            }

            // Upcoming matches show the used credits with the remaining-credit column visible;
            // every other status shows totalPoints and hides the label, divider and remaining
            // credits.
            if (matchModel?.matchStatus == MatchStatus.Upcoming)
            {
                tv_points.text = myTeams[currentPosition].getCredits().toDouble().toString()
                label_points.visibility = View.VISIBLE
                view_vertical_line.visibility = View.VISIBLE
                tv_team_points.visibility = View.VISIBLE
            } else {
                tv_points.text = myTeams[currentPosition].totalPoints.toString()
                label_points.visibility = View.GONE
                view_vertical_line.visibility = View.GONE
                tv_team_points.visibility = View.GONE

            }
        }
        // toString on a null short name gives the text "null", so a missing match model shows that
        // word on both sides.
        tv_team_1.text = matchModel?.teamA?.teamShortName.toString()
        tv_team_2.text = matchModel?.teamB?.teamShortName.toString()

    }

    override fun onView(myTeamsFrag: MyTeamModel, position: Int) {
    }

    // The fullscreen flags are reapplied on every start, so the screen returns to fullscreen after
    // the activity comes back from the background.
    override fun onStart() {
        super.onStart()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun onCopy(myTeamModel: MyTeamModel, position: Int) {
    }

    override fun onEdit(myTeamModel: MyTeamModel, position: Int) {
    }

    override fun showCheckError(pointSystem: JsonElement) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed;
    // neighbouring pages are created but kept at a lower lifecycle state.
    inner class TeamPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page count follows the shared list, so it must not change while the pager is showing
         * without the adapter being notified.
         */
        override fun getCount(): Int = myTeams.size

        /**
         * Each page gets a new fragment whose arguments hold the team id, or an empty string when
         * userTeamId is null. They also hold the role list built from that team's players for
         * gameCategory, plus the category and match model under the same keys the activity's own
         * bundle uses.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = TeamPreviewFragment()
            val teamId =
                    myTeams[position].userTeamId
                            ?: ""

            // Build bundle
            fragment.arguments = Bundle().apply {
                putString("26", teamId)
                putSerializable("17", myTeams[position].playerList.getPlayerRoleList(gameCategory))
                putString("15", gameCategory)
                putSerializable("14", matchModel)
            }
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }
    }

    override fun onShare(myTeamsFrag: MyTeamModel, position: Int) {
    }


    override fun showSimpleResult(switchTeamResponse: BaseResponse) {}
    override fun showActionResult(editTeamResponse: BaseResponse) {}
    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {}
    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {}
    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {}
    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {}
    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {}
    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {}
    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {}
    override fun showSeasonPoints(response: ResSeasonPoints) {}
    override fun showPlayerScore(resScore: ResPlayerScore) {}
    override fun showLeaderboardPage(response: ResLeaderboard) {}
    override fun showLeaderboard(response: ResLeaderboard) {}
    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {}

    override fun getLayoutId(): Int {
        return R.layout.act_team_preview
    }

    private val className = TeamPreviewAct::class.java.simpleName

    // The simple class name serves as the cache key, so every instance of this screen shares one
    // key.
    override fun getCacheKey(): String {
        return className
    }
}
