/*
 * Shows one player role's list for team creation and lets the user pick players within the contest
 * rules. refreshData reads the role, category and match from the arguments. It takes that role's
 * players from the host CreateTeamsAct's playerRolesLiveData and binds them to the RecyclerView.
 * Because playerList is the same list held in the live data, toggling isPlayerSelected here also
 * changes the counts canSelectPlayer reads across all roles. After a toggle the adapter is
 * refreshed and the live data value is posted again so observers recompute. refreshData must run
 * before canSelectPlayer or onActivityResult, since both read its lateinit fields.
 */
package app.contest.filter

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ContestConfig
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.util.AppUtils
import com.google.android.material.textview.MaterialTextView
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel
import com.tornera.fantasy.main.PlayerRoles
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct

class CreateTeamFragment : BaseFragment2() {
    private val className: String = javaClass.simpleName
    lateinit var matchModel: MatchModel
    lateinit var gameCategory: String

    // Roles of player for which this instance represents
    var playerRole: PlayerRoles = PlayerRoles.C

    /**
     * Limits for the category, looked up in refreshData; they supply maxPlayers and
     * maxPlayersPerTeam.
     */
    lateinit var teamRules: ContestConfig

    lateinit var playerList: ArrayList<MyTeamPlayerModel>
    lateinit var allPlayerRoleList: ArrayList<PlayerRoleModel>

    override fun refreshData() {
        // Without this argument playerRole keeps its default C.
        arguments?.getSerializable("21")?.let {
            playerRole = it as PlayerRoles
        }

        gameCategory = arguments?.getString("15", "") ?: ""
        // A missing or non-MatchModel argument throws here, since the cast target is non-null.
        matchModel = arguments?.getSerializable("14") as MatchModel
        teamRules = Constants.getRuleForCategory(gameCategory)

        val playerMap = (activity as CreateTeamsAct).playerRolesLiveData.value?.firstOrNull {
            it.roleName == playerRole
        }?.players
        // The comparator orders by playerPoints ascending, and compareValues puts players with
        // null points first.
        if (playerMap != null && (playerMap.size > 1)) {
            AppUtils.sortList(
                playerMap,
                Comparator<MyTeamPlayerModel> { player1, player2 ->
                    compareValues(player1.playerPoints, player2.playerPoints)
                }
            )
        }
        // No copy is made: playerList is the live data's own list, or an empty one when the role
        // is absent.
        playerList = playerMap ?: ArrayList()
        view?.findViewById<RecyclerView>(R.id.rv_team_player_list)?.adapter = ItemAdapter(
            R.layout.row_create_team,
            playerList,
            MyTeamPlayerBinder(this),
            clickable = listOf(R.id.ll_main, R.id.iv_player_profile, R.id.iv_info),
            clickHandler = PlayerRowClickHandler(this)
        )

        allPlayerRoleList = (activity as CreateTeamsAct).playerRolesLiveData.value ?: ArrayList()
    }

    /**
     * Checks, in this order, the total player cap, the per-team cap, the role cap and the
     * remaining credit; the first failure gives the message, and true means none failed.
     */
    fun canSelectPlayer(playerModel: MyTeamPlayerModel, showErrorMessage: Boolean): Boolean {
        val totalPlayers =
            allPlayerRoleList.sumOf { roleModel -> roleModel.players?.count { it.isPlayerSelected } ?: 0 }
        val roleModel = allPlayerRoleList.firstOrNull {
            it.roleName == playerRole
        }
        // A role missing from the list gets a cap of 0, so every player of that role is refused.
        val playersForCurrentRole = roleModel?.maxPlayer ?: 0
        val playersCountForCurrentRole = playerList.count { it.isPlayerSelected }

        // players per team for selected count
        val playersCountForSelectTeam = allPlayerRoleList.sumOf { roleModel ->
            roleModel.players?.count {
                // Counts selected players on the candidate's team; when both team keys are null
                // they also match.
                it.isPlayerSelected && it.team?.sKey == playerModel.team?.sKey
            } ?: 0
        }

        // Check credit decrease
        var usedCredit = 100.0
        // Credit left is 100 minus each role's selected credit; with 91.5 used, 8.5 remains, so a
        // player with 9.0 points is refused.
        allPlayerRoleList.forEach {
            usedCredit -= it.getTotalSelectedCredit()
        }

        val errorMessage: String? =
            if (totalPlayers >= teamRules.maxPlayers)
                getString(R.string.message_max_players_selected, teamRules.maxPlayers)
            else if (playersCountForSelectTeam >= teamRules.maxPlayersPerTeam)
                getString(
                    R.string.message_max_players_can_select_per_team,
                    teamRules.maxPlayersPerTeam
                )
            else if (playersCountForCurrentRole >= playersForCurrentRole) {
                // Only the role-cap failure also animates the activity's instruction text.
                if (showErrorMessage) {
                    val activity = activity as CreateTeamsAct
                    activity.findViewById<MaterialTextView>(R.id.tv_instruction_player_selection)
                        .startAnimation(
                            activity.slideAnimation
                        )
                }
                getString(
                    R.string.message_max_players_can_select,
                    playersForCurrentRole,
                    roleModel?.getPlayerRoleFullName(requireContext()) ?: ""
                )
            } else if (usedCredit < (playerModel.playerPoints ?: 0f)) {
                getString(R.string.message_not_enough_credit)
            } else {
                null
            }

        if (errorMessage != null && showErrorMessage) {
            this.showErrorMessage(errorMessage)
        }
        return errorMessage == null
    }

    override fun getScreenName(): String {
        return className
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_create_team
    }

    fun refreshPlayerList() {
        view?.findViewById<RecyclerView>(R.id.rv_team_player_list)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Posts the same value again so observers run; throws if the live data holds null.
     */
    fun updateTeamList() {
        (activity as CreateTeamsAct).playerRolesLiveData.postValue((activity as CreateTeamsAct).playerRolesLiveData.value!!)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 121 with a result other than cancel is handled.
        if (resultCode != Activity.RESULT_CANCELED && requestCode == 121 && data?.hasExtra("90") != null) {
            val playerId = data.getStringExtra("90")

            // The loop does not stop at a match, so every player with that id is toggled.
            for (player in playerList) {
                // A selected matching player is removed; an unselected one is added only if
                // canSelectPlayer allows it. Then the list and the live data observers are refreshed.
                if (playerId == player.playerId && (player.isPlayerSelected || canSelectPlayer(player, true))) {
                    player.isPlayerSelected = !player.isPlayerSelected
                    view?.findViewById<RecyclerView>(R.id.rv_team_player_list)?.adapter?.notifyDataSetChanged()
                    updateTeamList()
                }
            }
        }
    }

    override fun clearViewCache() = Unit

    override fun getPageTag(): String? = null

    companion object {
        const val DEFAULT_INT = 0
    }
}
