/*
 * Hosts the team-building screen, where players are grouped by role into one tab and
 * CreateTeamFragment per role inside a ViewPager. Callers build its launch Bundle with
 * buildArguments, and init reads the match and category back from it. When the player stats
 * response reaches showPlayerStats, the players are split into roles and players from an existing
 * team are preselected. That step also creates the fragments, role names and tab views, all in the
 * same index order as playerRolesLiveData. onPageSelected, applySortSelection and resetSelections
 * depend on that alignment, so they only have full effect after showPlayerStats has filled those
 * lists.
 */
package com.tornera.fantasy.main.dashboard.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.textview.MaterialTextView
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.DummyPlayerRoleModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel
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

import app.ContestConfig
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import app.base.BaseActivity
import app.main.BaseUrl
import app.banner.listener.ClearTeamClickListener
import app.banner.listener.CreateTeamBackClickListener
import app.banner.listener.CreateTeamMenuClickListener
import app.banner.listener.CreateTeamOptionClickListener
import app.banner.listener.CreateTeamSubmitClickListener
import app.banner.listener.CreateTeamViewClickListener
import app.banner.listener.FantasyTipsClickListener
import app.banner.listener.TeamPreviewClickListener
import app.banner.listener.TeamsPageObserver
import app.contest.filter.CreateTeamFragment
import app.contest.filter.PlayerPointsComparator2
import app.contest.filter.PlayerPointsComparator3
import app.contest.filter.ReverseTakenCountComparator
import app.contest.filter.SeasonPointsComparator
import app.contest.filter.SeasonPointsComparator2
import app.contest.filter.TakenCountComparator
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.util.ScreenNames
import app.util.loadImage

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement

import kotlinx.android.synthetic.main.act_create_team_1.*
import kotlinx.android.synthetic.main.tab_custom.view.*

class CreateTeamsAct : BaseActivity(), ViewPager.OnPageChangeListener, MatchDetailView {
    // Computed on first use from the category stored under key "15", with an empty string when the
    // extra is missing. Its totalPlayers value gates the last-page button in onPageSelected, and
    // its maxPlayerPerTeam value is shown by bindMatchHeader.
    val contestConfig: ContestConfig by lazy {
        val gameCategory = intent.extras?.getString("15", "")
        Constants.getRuleForCategory(gameCategory ?: "")
    }

    // Assigned in init from key "14"; reading it before init has run throws
    // UninitializedPropertyAccessException.
    lateinit var matchModel: MatchModel
    // onPageSelected compares this with contestConfig.totalPlayers; within this class it is never
    // written past its initial zero.
    @JvmField var selectedCount = 0

    // Index shared by playerRolesLiveData, tabFragments and tabViews; onPageSelected updates it.
    @JvmField var currentPage = 0
    @JvmField var tabCount = 0
    @JvmField var maxPlayers = 0
    @JvmField var minPlayers = 0
    @JvmField var teamSize = 0
    lateinit var gameCategory: String
    var slideAnimation: Animation? = null
    var logTag = ScreenNames.screenNameOf(CreateTeamsAct::class.java)
    // Filled by showPlayerStats in role-list order, with an empty string standing in for a null
    // role name, so index i labels tab i.
    val roleNames = ArrayList<String>()
    var tabFragments: ArrayList<CreateTeamFragment> = ArrayList()
    val className = CreateTeamsAct::class.java.simpleName
    // Holds the role list that all tabs work on; each role's players carry the isPlayerSelected,
    // captain and viceCaptain flags.
    @JvmField var playerRolesLiveData = MutableLiveData<ArrayList<PlayerRoleModel>>()
    val viewModel by lazy { MatchDetailPresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.act_create_team_1
    }

    override fun getCacheKey(): String {
        return className
    }

    override fun getScreenName(): String? {
        return logTag
    }

    // The match and category must be read before anything touches matchModel. Each button gets a
    // listener object that receives this activity and calls back into it.
    override fun init() {
        intent?.extras?.let {
            matchModel = it.getSerializable("14") as MatchModel
            gameCategory = it.getString("15", "")

        }
        // The fantasy tips banner appears only when the match has a non-blank postID; otherwise
        // its visibility is left as the layout defines it.
        if (!matchModel.postID.isNullOrBlank()) {
            banner_fantasy_tips.visibility = View.VISIBLE
            banner_fantasy_tips.setOnClickListener(
                FantasyTipsClickListener(
                    this@CreateTeamsAct
                )
            )
        }
        iv_back?.setOnClickListener(
            CreateTeamBackClickListener(
                this
            )
        )
        ic_team_preview?.setOnClickListener(
            TeamPreviewClickListener(
                this
            )
        )
        btn_next?.setOnClickListener(
            CreateTeamSubmitClickListener(
                this
            )
        )
        iv_clear_team?.setOnClickListener(
            ClearTeamClickListener(
                this
            )
        )
        btn_selected_by?.setOnClickListener(
            CreateTeamMenuClickListener(
                this
            )
        )
        btn_points?.setOnClickListener(
            CreateTeamOptionClickListener(
                this
            )
        )
        btn_credits?.setOnClickListener(
            CreateTeamViewClickListener(
                this
            )
        )
        // statusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these three steps go together.
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        // Observing with this activity as the LifecycleOwner means LiveData removes the observer
        // when the activity is destroyed.
        HomeAct.eventLiveData.observe(this, TeamsPageObserver(this))
    }

    companion object {
        /**
         * The keys written here must match those read in init, showPlayerStats and contestConfig.
         * Null arguments are skipped, except teamPlayerList, which is always put under "16", even
         * as null.
         */
        fun buildArguments(
            matchModel: MatchModel,
            gameCategory: String,
            teamPlayerList: ArrayList<MyTeamPlayerModel>? = null,
            remainingAmount: Double? = null,
            filterEnabled: Boolean? = false,
            flexibleContest: Boolean? = false,
            pdfContest: Boolean? = false,
            currentTeamId: String? = null,
            currentTeamName: String? = null
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("14", matchModel)
            bundle.putString("15", gameCategory)
            bundle.putSerializable("16", teamPlayerList)
            remainingAmount?.let {
                bundle.putDouble("57", it)
            }
            // The three boolean parameters default to false rather than null, so their keys are
            // written as false unless a caller passes null explicitly.
            filterEnabled?.let {
                bundle.putBoolean("58", it)
            }
            flexibleContest?.let {
                bundle.putBoolean("59", it)
            }
            pdfContest?.let {
                bundle.putBoolean("60", it)
            }
            currentTeamId?.let {
                bundle.putString("26", it)
            }
            currentTeamName?.let {
                bundle.putString("64", it)
            }
            return bundle
        }
    }

    // On the last page the button reads continue and is enabled only for a complete team; for
    // example, with totalPlayers 11 and selectedCount 10 it stays disabled. Every other page
    // enables it and labels it next.
    override fun onPageSelected(position: Int) {
        if (position == vp_create_team.childCount - 1) {
            btn_next.text = getString(R.string.continue_txt)
            btn_next.isEnabled = selectedCount == contestConfig.totalPlayers
        } else {
            btn_next.isEnabled = true
            btn_next.text = getString(R.string.next)
        }
        currentPage = position
        // Updates the instruction line for the newly shown role using the same index as the page.
        playerRolesLiveData.value?.get(currentPage)?.let {
            tv_instruction_player_selection.text = getInstructionText(it)
        }
        // Until showPlayerStats has created the fragments this list is empty, so the fragment
        // refresh and tab highlighting are skipped.
        if (tabFragments.size > currentPage) {
            (tabFragments[currentPage]).refreshPlayerList()
            // Exactly one tab is highlighted, the one matching the current page; every other tab's
            // count, role label and border are switched off.
            playerRolesLiveData.value?.forEachIndexed { index, playerRoleModel ->
                if (index == currentPage) {
                    tabViews[index].tv_player_count.isEnabled = true
                    tabViews[index].tv_player_role.isSelected = true
                    tabViews[index].tab_border_card.isSelected = true
                } else {
                    tabViews[index].tv_player_count.isEnabled = false
                    tabViews[index].tv_player_role.isSelected = false
                    tabViews[index].tab_border_card.isSelected = false
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    // Clears isPlayerSelected on every player in every role; captain and viceCaptain flags are
    // left unchanged.
    fun resetSelections() {
        val playerRoleModel = playerRolesLiveData.value
        playerRoleModel?.forEach { playerRoleModel: PlayerRoleModel ->
            playerRoleModel.players?.forEach { playerModel ->
                playerModel.isPlayerSelected = false
            }
        }
        // Assigning the same list back to the LiveData notifies observers, because changing the
        // players in place does not.
        playerRolesLiveData.value = playerRoleModel
        tabFragments.forEach {
            it.refreshPlayerList()
        }

    }

    // Shows a single number when the role's minimum and maximum match and a range otherwise. For
    // example, min 2 and max 2 give "2", while min 1 and max 4 give "1 - 4".
    fun getInstructionText(playerRole: PlayerRoleModel): String {
        return getString(
            R.string.select_number_player,
            if (playerRole.minPlayer == playerRole.maxPlayer) playerRole.minPlayer.toString() else "${playerRole.minPlayer} - ${playerRole.maxPlayer}",
            playerRole.getPlayerRoleFullName(this)
        )
    }

    @JvmField var dummyRoles = ArrayList<DummyPlayerRoleModel>(11)

    // The countdown is set only when a start time exists; both flags load from BaseUrl.mediaUrl
    // plus the team image path, with a placeholder drawable as the third argument.
    fun bindMatchHeader() {
        matchModel.matchStartTime?.let {
            CountDownTimerTextView.setMatchDateTime(
                tv_timer_title,
                it
            )
        }
        tv_team1_name.text = matchModel.teamA?.teamShortName
        tv_team2_name.text = matchModel.teamB?.teamShortName
        tv_max_player_per_team.text =
            getString(R.string.maximum_x_players_from_a_team, contestConfig.maxPlayerPerTeam)
        team_flag.loadImage(
            BaseUrl.mediaUrl + matchModel.teamA?.teamImage,
            null,
            R.drawable.ic_right_team_placeholder
        )
        team_flag_two.loadImage(
            BaseUrl.mediaUrl + matchModel.teamB?.teamImage,
            null,
            R.drawable.ic_right_team_placeholder
        )
    }
    // Custom tab views in role order; onPageSelected indexes it with the role index.
    var tabViews = ArrayList<View>()
    // An empty or missing role list shows an error and closes the screen. Either way hideProgress
    // runs at the end.
    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
        if (playerStatsResponse.data?.playerRoleList.isNullOrEmpty()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.empty_player_role_list_error),
                Toast.LENGTH_LONG
            ).show()
            closeScreen()

        } else {
            // Each role gets a fresh list holding the players whose playerRole equals its
            // roleName. A player whose role matches none of the roles appears in no tab.
            playerStatsResponse.data!!.playerRoleList!!.forEach { playerRole ->
                playerRole.players = ArrayList()
                playerRole.players!!.addAll(playerStatsResponse.data!!.players!!.filter { player ->
                    player.playerRole == playerRole.roleName
                })
            }
            playerStatsResponse.data!!.let {
                val playerRoleList = it.playerRoleList!!
                // Players already picked (e.g. when editing a team) start out selected
                val selectedPlayers = if (intent?.extras?.getSerializable("16") != null) {
                    intent?.extras?.getSerializable("16") as ArrayList<MyTeamPlayerModel>
                } else {
                    null
                }
                selectedPlayers?.let { selected ->
                    val selectedIds = selected.map { player -> player.playerId }
                    playerRoleList.forEach { playerRole ->
                        playerRole.players?.filter { player ->
                            selectedIds.contains(player.playerId)
                        }?.forEach { player ->
                            selected.forEach { selectedPlayer ->
                                if (selectedPlayer.playerId == player.playerId) {
                                    player.isPlayerSelected = true
                                    player.captain = selectedPlayer.captain
                                    player.viceCaptain = selectedPlayer.viceCaptain
                                }
                            }
                        }
                    }
                }
                // Each fragment receives the category, its role and the match, and is appended
                // together with its role name so that fragment i and name i belong to role i.
                playerRoleList.forEachIndexed { index, playerRoleSelected ->
                    val data = Bundle()
                    data.putString("15", gameCategory)
                    data.putSerializable("21", playerRoleSelected.roleName)
                    data.putSerializable("14", matchModel)
                    val myTeamFragment = CreateTeamFragment()
                    myTeamFragment.arguments = data

                    tabFragments.add(myTeamFragment)
                    roleNames.add(playerRoleSelected.roleName?.name ?: "")
                }

                // Index 0 exists here because the empty case was handled above.
                playerRoleList[0].let { playerRole ->
                    tv_instruction_player_selection.text = getInstructionText(playerRole)
                }

                // The role list is published before the adapter refresh, so fragments created by
                // the adapter can read it.
                playerRolesLiveData.value = playerRoleList
                vp_create_team.adapter?.notifyDataSetChanged()
                // Setting the limit to the number of roles keeps every role page attached instead
                // of destroying and recreating them as the user swipes.
                vp_create_team.offscreenPageLimit = playerRoleList.size

                bindMatchHeader()
                // Inflates one custom view per role, stores it at the same index and sets its
                // title from roleNames.
                playerRolesLiveData.value?.forEachIndexed { index, _ ->
                    val customView = LayoutInflater.from(this).inflate(R.layout.tab_custom, null)
                    val roleTitle = customView.findViewById<MaterialTextView>(R.id.tv_player_role)
                    tabViews.add(index, customView)
                    roleTitle.setText(roleNames.get(index))

                    // getTabAt returns null when the tab layout has no tab at that index, and the
                    // view is then stored in tabViews without being attached.
                    tab_create_team.getTabAt(index)?.customView = customView
                }
            }

        }
        hideProgress()
    }

    // These MatchDetailView callbacks, down to showContestDetail, have empty bodies, so those
    // responses change nothing on this screen.
    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showMyTeam(myTeam: ResMyTeam) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    // Result handling depends on resultCode being RESULT_OK. Request 109 passes the result and its
    // data on to this activity's caller and then navigates back, while request 121 is forwarded to
    // the fragments. Any other combination is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            setResult(resultCode, data)
            navigateBack()

        } else if (resultCode == Activity.RESULT_OK && requestCode == 121) {
            // Every role fragment receives the result, not only the one currently shown.
            for (myTeamFragment in tabFragments) {
                myTeamFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showLoadError(response: JsonElement) {
    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    // After the default back handling, every player selection on the shared role list is cleared
    // through resetSelections.
    override fun onBackPressed() {
        super.onBackPressed()
        resetSelections()

    }

    // The tapped button becomes the only active sort button and shows its arrow. Every fragment's
    // player list is then sorted in place by the matching comparator pair.
    fun applySortSelection(view: View) {
        // The tapped button's state is read before all buttons are cleared, so tapping the same
        // button twice flips its selected state. Tapping a different, unselected button turns it
        // selected.
        var isSelected = view.isSelected
        var changeSortBY: Int
        iv_down_selected_by_ascending_descending?.visibility = View.INVISIBLE
        iv_down_points_ascending_descending?.visibility = View.INVISIBLE
        iv_down_credits_ascending_descending?.visibility = View.INVISIBLE
        // Clear all selections...
        btn_selected_by.isSelected = false
        btn_points.isSelected = false
        btn_credits.isSelected = false
        btn_selected_by.isActivated = false
        btn_points.isActivated = false
        btn_credits.isActivated = false
        // Set new selected toggle...
        view.isSelected = !isSelected
        view.isActivated = true
        // Sort key: 1 = selected by, 2 = points, 3 = credits
        if (view == btn_selected_by) {
            changeSortBY = 1
            iv_down_selected_by_ascending_descending?.visibility = View.VISIBLE

        } else if (view == btn_points) {
            changeSortBY = 2
            iv_down_points_ascending_descending?.visibility = View.VISIBLE

        } else {
            changeSortBY = 3
            iv_down_credits_ascending_descending?.visibility = View.VISIBLE

        }

        tabFragments.forEach {
            // Re-reads the new toggled state, so selected picks the first comparator of each pair
            // and unselected picks the second. For example, a first tap on btn_points sorts with
            // SeasonPointsComparator and a second tap sorts with SeasonPointsComparator2.
            isSelected = view.isSelected
            it.playerList?.let { it1 ->
                when (changeSortBY) {
                    1 -> {
                        if (isSelected) {
                            // Sorting is skipped for lists with fewer than two players.
                            if (it1.size > 1) {
                                it1.sortWith(
                                    TakenCountComparator()
                                )
                            }
                        } else {
                            if (it1.size > 1) {
                                it1.sortWith(
                                    ReverseTakenCountComparator()
                                )
                            }
                        }
                    }
                    2 -> {
                        if (isSelected) {
                            if (it1.size > 1) {
                                it1.sortWith(
                                    SeasonPointsComparator()
                                )
                            }
                        } else {
                            if (it1.size > 1) {
                                it1.sortWith(
                                    SeasonPointsComparator2()
                                )
                            }
                        }
                    }
                    3 -> {
                        if (isSelected) {
                            if (it1.size > 1) {
                                it1.sortWith(
                                    PlayerPointsComparator2()
                                )
                            }
                        } else {
                            if (it1.size > 1) {
                                it1.sortWith(
                                    PlayerPointsComparator3()
                                )
                            }
                        }
                    }
                }
                // The refresh happens only for fragments whose playerList is non-null, so the
                // re-sorted order is shown.
                it.refreshPlayerList()
            }

        }
    }

    // The progress indicator is always hidden. Only status 51 has further handling: it shows the
    // message and closes the screen, and every other status does nothing more.
    override fun onMatchUpdate(errorMessage: String, status: Int, matchId: Int) {
        hideProgress()

        when (status) {
            51 -> {
                Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
                closeScreen()
            }
        }
    }

    override fun showMatch(matchModel: MatchModel) {
    }
}
