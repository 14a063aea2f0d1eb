/*
 * Shows one team's players grouped by role, as a list of roles where each row holds its own
 * centered, wrapping list of players. The roles come either straight from the fragment arguments
 * or, when none are passed, from a presenter fetch keyed by team id whose answer arrives in
 * showTeamPlayers. Both paths store the result in playerRoleList, take teamId from the first
 * player and then call renderPlayerRoles. A small cache keyed by view id holds the role list view
 * and is emptied when the view goes away. When the host is TeamPreviewAct and the match is
 * upcoming, fetched players are also written back into that activity's shared team list.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.base.ItemAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel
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
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.google.gson.JsonElement

class TeamPreviewFragment : BaseFragment2(), MatchDetailView {

    override fun getScreenName() = tag

    private val tag: String = TeamPreviewFragment::class.java.simpleName

    override fun getToolbarTitle(): String? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_team_preview
    }

    /**
     * Caches views found by id so repeated renders skip findViewById; it is cleared in onDestroy
     * and clearViewCache so views from a destroyed layout are not reused.
     */
    private val viewsById: MutableMap<Int, View> = mutableMapOf()
    var playerRoleList: ArrayList<PlayerRoleModel>? = null
    var matchKey = ""
    var matchModel: MatchModel? = null
    var teamId = ""
    var presenter: MatchDetailPresenter? = null

    override fun refreshData() {
        arguments?.apply {
            // The type check guards the cast, so a missing or differently typed "17" value leaves
            // playerRoleList unchanged.
            if (getSerializable("17") is ArrayList<*>) {
                playerRoleList =
                    getSerializable("17") as ArrayList<PlayerRoleModel>
            }

            getString("15")?.let {
                matchKey = it
            }
            getSerializable("14")?.let {
                matchModel = it as MatchModel
            }
        }
        // Called only after matchKey has been read from arguments, so it receives the passed key
        // rather than the empty default.
        Constants.getRuleForCategory(matchKey)
        // A null or empty role list triggers the fetch; a blank "26" argument skips it, leaving
        // nothing to render.
        if (playerRoleList.isNullOrEmpty()) {
            // No roles were passed in, so load the team's players
            val teamIdLocal = arguments?.getString("26", "") ?: ""
            if (teamIdLocal.isNotBlank()) {
                showProgressOnUiThread()
                // The presenter is created on first need and kept, so later refreshes reuse the
                // same instance.
                val mPresenter = presenter ?: run {
                    val newPresenter = MatchDetailPresenter(this)
                    presenter = newPresenter
                    newPresenter
                }
                mPresenter.fetchTeamPlayers(
                    teamIdLocal,
                    TeamPreviewFragment::class.java
                )
            }
        } else {
            // teamId comes from the first player of the first role; it stays as before when that
            // role has no players and becomes empty when the player has no team.
            val player = playerRoleList?.get(0)?.players
            if (!player.isNullOrEmpty()) {
                teamId = player[0]?.team?.iTeamId ?: ""
            }
        }
        // Also runs while a fetch is pending; it returns at once while playerRoleList is null, and
        // showTeamPlayers renders again when data arrives.
        renderPlayerRoles()
    }

    /**
     * Builds an outer adapter with one row per role; each row binds the role title and an inner
     * adapter over that role's players, with clicks on R.id.ll_main going to PlayerClickBinder.
     */
    fun renderPlayerRoles() {
        val list = playerRoleList ?: return
        val rvRoles = viewsById[R.id.rv_player_role_preview_list]
            ?: view?.findViewById<View>(R.id.rv_player_role_preview_list)?.also {
                viewsById[R.id.rv_player_role_preview_list] = it
            }
        (rvRoles as RecyclerView).setAdapter(
            ItemAdapter(
                R.layout.row_preview_single_grid,
                list,
                { holder, position, item ->
                    holder.itemView.findViewById<TextView>(R.id.tv_player_role_title).text =
                        item.getPlayerRoleFullName(holder.itemView.context)
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_player_preview_list)
                        .setAdapter(
                            ItemAdapter(
                                R.layout.row_team_preview,
                                item.players.orEmpty(),
                                TeamPreviewPlayerBinder(
                                    this
                                ),
                                R.id.ll_main,
                                PlayerClickBinder(this)
                            )
                        )
                    // A row-direction Flexbox manager with centered content wraps players onto
                    // centered lines, e.g. five players may show as three above and two below.
                    val flexBoxLayoutManger = FlexboxLayoutManager(requireContext())
                    flexBoxLayoutManger.flexDirection = FlexDirection.ROW
                    flexBoxLayoutManger.justifyContent = JustifyContent.CENTER
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_player_preview_list).layoutManager =
                        flexBoxLayoutManger
                }
            )
        )
    }

    /**
     * This screen acts only on showTeamPlayers and onMatchUpdate; the other presenter callbacks
     * have empty bodies, so those results are ignored.
     */
    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showMyTeam(team: ResMyTeam) {

    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
        // groupBy keeps roles in order of first appearance, so flattening puts each role's players
        // together: roles A, B, A give A1, A2, B.
        val groupedData =
            response.data?.playerIdList?.groupBy { it.playerRole };
        val list = ArrayList<MyTeamPlayerModel>()

        groupedData?.forEach { (_, value) ->
            list.addAll(value)
        }
        // The flattened list is regrouped into role rows for matchKey, and teamId is taken from
        // the first player as in refreshData.
        playerRoleList = list.getPlayerRoleList(matchKey)
        if (!playerRoleList.isNullOrEmpty()) {
            val player = playerRoleList!![0].players
            if (!player.isNullOrEmpty()) {
                teamId = player[0]?.team?.iTeamId ?: ""
            }
        }

        renderPlayerRoles()
        // Hides the progress shown in refreshData once the fetched roles are rendered.
        hideProgressOnUiThread()
        (activity as? TeamPreviewAct)?.let { act ->
            val tid = arguments?.getString("26", "") ?: ""
            // The match status is read from the activity's matchModel, not the one from this
            // fragment's arguments.
            val status = act.matchModel?.matchStatus
            val isUpcoming = status == MatchStatus.Upcoming

            if (isUpcoming) {
                // The team is matched on the same "26" argument used for the fetch; when none
                // matches, the list update is skipped but the display and counts are still
                // refreshed.
                val myTeamModel = TeamPreviewAct.myTeams.find { it.userTeamId == tid }
                // The shared team's player list is cleared and refilled in place, so anything
                // holding that list sees the fetched players.
                myTeamModel?.playerList?.clear()
                myTeamModel?.playerList?.addAll(list)
                act.updateTeamDisplay()
                act.updateTeamPlayerCounts(list)
            }
        }
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    /**
     * On a failed request this hides the progress from refreshData and shows the presenter's
     * message; teamCount and rank are not used here.
     */
    override fun onMatchUpdate(errorMessage: String, teamCount: Int, rank: Int) {
        hideProgressOnUiThread()
        showErrorMessage(errorMessage);
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun onDestroy() {
        super.onDestroy()
        viewsById.clear()
    }

    override fun clearViewCache() {
        viewsById.clear()
    }
}
