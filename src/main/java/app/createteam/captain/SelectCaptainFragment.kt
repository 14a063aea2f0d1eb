/*
 * Lets the user pick a captain and vice-captain from the players already selected in the hosting
 * CreateTeamAct2, and name the team. refreshData reads the match, contest code, team name and
 * roles from the fragment arguments, collects every player flagged isPlayerSelected from the
 * activity's playersLiveData into selectedPlayers, and binds them to a list with sticky headers.
 * Taps on a row's captain and vice-captain labels change temporary role flags and republish the
 * activity's players to rolesLiveData. validateTeamInput checks the name and that a captain and
 * vice-captain exist, and updateCaptainFlags copies those roles as 1 or 0 onto the activity's
 * players. A blank team name triggers a count request through the presenter, and showLoadError
 * turns a count into a default name.
 */
package app.createteam.captain

import android.view.View
import android.view.inputmethod.EditorInfo
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.isCaptain
import com.tornera.fantasy.api.model.match_details.isViceCaptain
import com.tornera.fantasy.api.model.match_details.isTempCaptain
import com.tornera.fantasy.api.model.match_details.isTempViceCaptain
import com.tornera.fantasy.api.model.match_details.setTempCaptain
import com.tornera.fantasy.api.model.match_details.setTempVCaptain
import com.tornera.fantasy.api.model.match_details.setTempViceCaptain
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
import com.tornera.fantasy.main.create_team.CreateTeamAct2
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.network3.getJsonInt
import app.network3.getJsonObject
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import app.util.AppUtils
import com.google.gson.JsonElement
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct
import ui.sections.SectionHeaderDecoration
import kotlinx.android.synthetic.main.frag_select_captain_vcaptian.*

class SelectCaptainFragment : BaseFragment2(), MatchDetailView {
    private val simpleTag: String = javaClass.simpleName
    // Set in refreshData from the arguments; reading it before then throws because it is lateinit.
    lateinit var matchModel: MatchModel
    // Receives the activity's current player groups after each captain or vice-captain tap, so
    // observers see the change.
    val rolesLiveData = MutableLiveData<java.util.ArrayList<PlayerRoleModel>>()
    // Flat list of the selected players across all role groups, rebuilt on every refreshData; the
    // adapter and the header decoration are both built on it.
    var selectedPlayers: ArrayList<MyTeamPlayerModel> = ArrayList()
    private var teamName: String = ""
    var contestCode: String = ""
    // The presenter is created on first access, which here happens only when a default team name
    // is requested.
    private val listenerLazy = lazy { MatchDetailPresenter(this) }
    var startTimeMillis: Long = System.currentTimeMillis()

    // Checks in order: a non-empty name, the name pattern, a captain, then a vice-captain. The
    // first failure shows its message and returns false, and only the two name checks move focus
    // to the field.
    fun validateTeamInput(): Boolean {
        if (!edt_create_team_team_name.hasText()) {
            showErrorMessage(getString(R.string.enter_team_name_error))
            edt_create_team_team_name.requestFocus()
            return false
        }

        // Letters and digits only, with at least one of each: "T4" and "abc1" pass, while "Team",
        // "1234" and "T 4" fail.
        val regex = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+$".toRegex()
        val teamName = edt_create_team_team_name.editText.text.toString()
        if (!regex.matches(teamName)) {
            showErrorMessage(getString(R.string.invalid_team_name_error))
            edt_create_team_team_name.requestFocus()
            return false
        }

        // Uses the committed isCaptain flag, not the temporary flags that row taps change.
        val captain = selectedPlayers.firstOrNull { it.isCaptain() }

        if (captain == null) {
            showErrorMessage(getString(R.string.please_select_captain))
            return false
        }
        val viceCap = selectedPlayers.firstOrNull { it.isViceCaptain() }

        if (viceCap == null) {
            showErrorMessage(getString(R.string.please_select_vice_cap))
            return false
        }
        return true
    }

    // Writes 1 or 0 into captain and viceCaptain for every player in the activity's groups,
    // matching by playerId. With captain id A and vice-captain id B, player A gets captain 1 and
    // viceCaptain 0, player B the reverse, and every other player gets 0 for both. Nothing is
    // written when no captain is found or the host is not CreateTeamAct2.
    fun updateCaptainFlags() {
        val captain = selectedPlayers.firstOrNull { it.isCaptain() }
        val viceCap = selectedPlayers.firstOrNull { it.isViceCaptain() }
        if (captain != null && activity is CreateTeamAct2) {
            (activity as CreateTeamAct2).playersLiveData.value?.forEach {
                it.players?.forEach { player ->
                    player.captain = if (player.playerId == captain.playerId) 1 else 0
                    player.viceCaptain = if (player.playerId == viceCap?.playerId) 1 else 0
                }
            }
        }
    }

    // Match status changes need no action on this screen.
    override fun onMatchUpdate(errorMessage: String, oldStatus: Int, newStatus: Int) {

    }

    companion object {
        /**
         * Fallback count used when the response has no data.nCount, which gives the suggested name
         * "T1".
         */
        const val DEFAULT_VALUE = 0
    }

    override fun getScreenName(): String {
        return simpleTag
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    // Must run before item clicks, validation or flag updates, since it fills matchModel,
    // contestCode and selectedPlayers. The casts of the match and roles arguments throw if those
    // entries are missing or of another type. The cast of activity to CreateTeamAct2 throws under
    // any other host.
    override fun refreshData() {

        val bundle = arguments

        teamName = bundle?.getString("64") ?: ""
        matchModel = bundle?.getSerializable("14") as MatchModel
        contestCode = bundle?.getString("15", "") ?: ""
        rolesLiveData.value = bundle?.getSerializable("17") as java.util.ArrayList<PlayerRoleModel>
        // The first true flag wins, so "59" takes precedence over "60", and "60" over "58"; with
        // none set, the button keeps its layout text. The amount comes from "57" and reads 0.0 if
        // that key is absent.
        when {
            bundle?.getBoolean("59", false) == true -> {
                btn_next_c_vc.text = getString(R.string.create_contest_and_pay, (bundle?.getDouble("57").toString()))
            }

            bundle?.getBoolean("60", false) == true -> {
                btn_next_c_vc.text = getString(R.string.join_private_contest_and_pay, (bundle?.getDouble("57").toString()))
            }

            bundle?.getBoolean("58", false) == true -> {
                btn_next_c_vc.text = getString(R.string.next)
            }

        }
        // Clicks on the next button and on the preview icon go to listener objects that receive
        // this fragment.
        btn_next_c_vc.setOnClickListener(ThrottledClickListener(this))
        ic_team_preview_2.setOnClickListener(MatchPreviewClickListener(this))
        edt_create_team_team_name.setImeOption(EditorInfo.IME_ACTION_DONE)

        // Concatenates the selected players group by group, so the list keeps the activity's group
        // order.
        selectedPlayers = arrayListOf<MyTeamPlayerModel>().apply {
            (activity as CreateTeamAct2).playersLiveData.value?.forEach {
                addAll(it.players?.filter { it.isPlayerSelected } ?: listOf())
            }
        }

        // The stored team name is restored only when at least one player was selected; the
        // selection index is the length returned by getPhoneNumber().
        if (selectedPlayers.size > 0) {
            edt_create_team_team_name.setText(teamName)
            edt_create_team_team_name.editText.setSelection(edt_create_team_team_name.getPhoneNumber().length)
        }

        // Only taps on the captain label, the vice-captain label and the profile image are routed
        // to PlayerClickHandler, which receives this fragment.
        val adapter = ItemAdapter(R.layout.row_select_cp_vcp, selectedPlayers, PlayerRowBinder(this), arrayListOf(R.id.tv_select_captain, R.id.tv_select_v_captain, R.id.iv_player_profile), PlayerClickHandler(this))

        rv_sticky_captain_v_captain.setAdapter(adapter)

        // Sticky section headers 30dp tall, drawn from row_rv_sticky_header_c_vc by a
        // PlayerRoleAdapter over the same selectedPlayers list.
        rv_sticky_captain_v_captain.addItemDecoration(SectionHeaderDecoration(resources.getDimensionPixelSize(R.dimen._30dp), true, R.layout.row_rv_sticky_header_c_vc, PlayerRoleAdapter(selectedPlayers, this)))

        // Without a team name yet, ask the server for the team count to suggest a default name
        if (teamName.isBlank()) {
            listenerLazy.value.runCount(matchModel.matchId ?: "", javaClass)
        }

    }

    // Returns processClick's result, which is true when the tapped view is one it handles.
    fun consumeItemClick(adapter: ItemAdapter<MyTeamPlayerModel>, view: View, position: Int): Boolean {
        val click: MyTeamPlayerModel? = adapter.getItem(position)
        if (processClick(adapter, view, click, position)) {
            return true
        }

        return false
    }

    // Returns processLongClick's result; only a long press on the profile image is handled.
    fun consumeItemLongClick(adapter: ItemAdapter<MyTeamPlayerModel>, view: View, position: Int): Boolean {
        val click: MyTeamPlayerModel? = adapter.getItem(position)
        if (processLongClick(adapter, view, click, position)) {
            return true
        }

        return false
    }

    private fun processLongClick(adapter: ItemAdapter<MyTeamPlayerModel>, view: View, click: MyTeamPlayerModel?, position: Int): Boolean {

        when (view.id) {

            R.id.iv_player_profile -> {
                showPlayerPreview(adapter.getItem(position).playerId, adapter.getItem(position).matchId, adapter.getItem(position).seasonId ?: "")

                return true
            }

            else -> return false
        }
    }

    // Opens PlayerInfoAct with a list holding only the players whose playerId matches. When
    // playerId or matchId is null or empty, it only logs.
    private fun showPlayerPreview(playerId: String?, matchId: String?, seasonId: String) {
        if (!playerId.isNullOrEmpty() && !matchId.isNullOrEmpty()) {
            PlayerInfoAct.start(requireActivity() as BaseActivity, ArrayList(selectedPlayers.filter { it.playerId == playerId }), matchModel, contestCode, 0, true)
        } else {
            AppUtils.logDebug("playerId or MatchId Is Empty", simpleTag)
        }
    }

    // Both label branches choose one of three cases from the row's current temporary flags, then
    // republish the activity's players to rolesLiveData. Returns false for views it does not
    // handle.
    private fun processClick(adapter: ItemAdapter<MyTeamPlayerModel>, view: View, click: MyTeamPlayerModel?, position: Int): Boolean {

        when (view.id) {
            R.id.tv_select_v_captain -> {

                when {
                    adapter.getItem(position).isTempCaptain -> {
                        adapter.getItem(position).setTempCaptain()
                        adapter.getItem(position).setTempVCaptain()
                    }
                    adapter.getItem(position).isTempViceCaptain -> {
                        adapter.getItem(position).setTempViceCaptain()
                    }

                    else -> {
                        // Reached only when this row is neither temp captain nor temp
                        // vice-captain, so any row found here is a different one.
                        // setTempViceCaptain is called on that row before this row's flags change.
                        adapter.items.firstOrNull { it.isTempViceCaptain }?.setTempViceCaptain()

                        adapter.getItem(position).setTempCaptain()
                        adapter.getItem(position).setTempVCaptain()
                    }
                }

                // Setting the value, even to the same list, dispatches to rolesLiveData observers;
                // nothing is published when the host is not CreateTeamAct2.
                if (activity is CreateTeamAct2) {
                    rolesLiveData.value = (activity as CreateTeamAct2).playersLiveData.value
                }

                return true
            }

            R.id.tv_select_captain -> {

                when {
                    adapter.getItem(position).isTempCaptain -> {
                        adapter.getItem(position).setTempCaptain()
                    }
                    adapter.getItem(position).isTempViceCaptain -> {
                        adapter.getItem(position).setTempViceCaptain()
                        adapter.getItem(position).setTempCaptain()

                    }

                    else -> {
                        // As in the vice-captain branch, this row is neither temp captain nor temp
                        // vice-captain, so the row found here is a different one. setTempCaptain
                        // is called on it before this row.
                        adapter.items.firstOrNull { it.isTempCaptain }?.setTempCaptain()
                        adapter.getItem(position).setTempCaptain()

                    }
                }

                if (activity is CreateTeamAct2) {
                    rolesLiveData.value = (activity as CreateTeamAct2).playersLiveData.value
                }

                return true
            }

            // Counted as handled, with no action.
            R.id.ic_player_preview -> {

                return true
            }

            else -> return false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_select_captain_vcaptian
    }

    // Leaderboard results need no handling on this screen.
    override fun showLeaderboard(response: ResLeaderboard) {
    }

    // Used here to read a team count: a data.nCount of 3 gives "T4", and a missing count gives
    // "T1". Returns early when the fragment is not attached, so the name field is not touched.
    override fun showLoadError(response: JsonElement) {
        if (context == null || activity == null || !isAdded) {
            return
        }
        val nTeamNumber: Int = response.getJsonObject("data")?.getJsonInt("nCount") ?: DEFAULT_VALUE

        val teamNumberText = "T" + nTeamNumber.inc().toString()

        edt_create_team_team_name.setText(teamNumberText)
        edt_create_team_team_name.editText.setSelection(teamNumberText.length)
    }

    // This callback and the remaining MatchDetailView callbacks to the end of the class have empty
    // bodies.
    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }

    override fun showMyTeam(myTeam: ResMyTeam) {
    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
    }

    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }

    override fun showCheckError(pointSystem: JsonElement) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
    }

    // Paged leaderboard results are ignored as well.
    override fun showLeaderboardPage(response: ResLeaderboard) {
    }
}
