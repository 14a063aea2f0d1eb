/*
 * Takes a team picked on an earlier screen, hosts the captain selection fragment, and sends the
 * team to the server as either a create or an edit request. init reads the match, the role-grouped
 * players, the team id and the role counts from the launch extras into fields that submitTeam and
 * the result callbacks later read, so init must run before either of them. Server replies come
 * back through the MatchDetailView callbacks. showCreatedTeam and showActionResult return a team
 * id to the caller with RESULT_OK and finish, and onMatchUpdate reports an error while the screen
 * stays open. The other view callbacks do nothing here.
 */
package com.tornera.fantasy.main.create_team

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.tornera.fantasy.Constants
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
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
import com.tornera.fantasy.api.model.match_details.request.ReqCreateTeam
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
import app.base.BaseActivity
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import app.network2.ApiCallback
import app.session.UiEvent
import app.createteam.preview.CreateTeamClickListener
import app.createteam.preview.TeamPreviewClickListener
import app.createteam.captain.SelectCaptainFragment
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.util.AppUtils
import app.util.ScreenNames
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_select_captain_vcaptian.edt_create_team_team_name
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import kotlinx.android.synthetic.main.act_create_team_2.*
import java.util.Calendar

class CreateTeamAct2 : BaseActivity(),
    MatchDetailView {

    companion object {

        const val INITIAL_STATE = 0
    }

    override fun getScreenName() = ScreenNames.screenNameOf(CreateTeamAct2::class.java)
    override fun getCacheKey() = CreateTeamAct2::class.java.simpleName

    /**
     * Players grouped by role. submitTeam sends this list unchanged, and showCreatedTeam scans it
     * for the captain and vice captain names.
     */
    val playersLiveData: MutableLiveData<ArrayList<PlayerRoleModel>> = MutableLiveData()

    /**
     * Assigned only when the "14" extra is present. Any later read of an unassigned lateinit
     * throws UninitializedPropertyAccessException, so callers need that extra.
     */
    lateinit var matchModel: MatchModel
    lateinit var gameCategory: String
    lateinit var matchDetailModel: MatchDetailPresenter
    /**
     * The four role counts are kept as text and are read only when the save-team analytics event
     * is built.
     */
    private var wkCount = ""
    private var allRounderCount = ""
    private var batsmanCount = ""
    private var bowlerCount = ""
    var teamPreviewCredit = ""
    /**
     * An empty value means submitTeam creates a new team. Any other value is the id of the team
     * being edited.
     */
    var teamId = ""
    var source = ""

    override fun getLayoutId(): Int {
        return R.layout.act_create_team_2
    }

    override fun init() {

        matchDetailModel = MatchDetailPresenter(this)

        intent?.extras?.let { bundle ->

            if (bundle.getSerializable("14") != null) {
                matchModel = intent?.extras?.getSerializable("14") as MatchModel
                txt_title.text = getString(
                    R.string.match_title,
                    matchModel.teamA?.teamShortName,
                    matchModel.teamB?.teamShortName
                )
                matchModel.matchStartTime?.also {
                    CountDownTimerTextView.setMatchDateTime(
                        txt_sub_title, it
                    )
                }
            }

            // Unchecked cast of the extra. Casting a missing extra to this non-null type throws
            // instead of storing null.
            playersLiveData.value =
                bundle.getSerializable("17") as ArrayList<PlayerRoleModel>

            teamPreviewCredit = bundle.getString("85", "")

            gameCategory = bundle.getString(Constants.Bundle.GAME_CATEGORY, "")

            teamId = bundle.getString(Constants.Bundle.TEAM_ID, "")

            source = bundle.getString("source", "")

            // The string template turns a missing key into the text "null", not an empty string.
            // The three counts below behave the same way.
            wkCount = "${bundle.getString(EventProperty.WK_COUNT.value)}"

            allRounderCount = "${bundle.getString(EventProperty.ALL_ROUNDER_COUNT.value)}"

            batsmanCount = "${bundle.getString(EventProperty.BATSMAN_COUNT.value)}"

            bowlerCount = "${bundle.getString(EventProperty.BOWLER_COUNT.value)}"
        }

        iv_back.setOnClickListener(CreateTeamClickListener(this))
        ic_team_preview.setOnClickListener(TeamPreviewClickListener(this))

        // The fragment receives the same extras bundle as the activity, so it reads the same keys.
        replaceFragment(
            SelectCaptainFragment(),
            R.id.fm_container, false, false, intent.extras, true
        )
    }

    /**
     * Builds one request from the current players and team name, then enqueues it. The reply
     * arrives later through the presenter's view callbacks, not as a return value.
     */
    fun submitTeam() {
        showProgress()
        // With no player list the method returns before building any request.
        val players = playersLiveData.value ?: return
        // A blank name field falls back to the second component of the default team name pair. The
        // elvis return only triggers if the field yields null.
        val teamName = edt_create_team_team_name.getPhoneNumber().ifEmpty {
            Constants.DEFAULT_MY_TEAM_NAME.second
        } ?: return
        val reqAddEditTeam = ReqCreateTeam(
            matchModel.matchId!!,
            teamName,
            players
        )

        // a new team is created unless an existing team id was passed in
        val apiManager = matchDetailModel.apiManager
        // Create and edit use different module calls and different request codes, so ApiCallback
        // can tell the two replies apart.
        if (teamId.isEmpty()) {
            val matchDetailModule = apiManager.serviceModule.matchDetailModule!!
            val call = matchDetailModule.createTeam(reqAddEditTeam)
            (call as Call<Any>).enqueue(ApiCallback(matchDetailModel, 33))
            // Registers the call under the activity's simple name, the same string getCacheKey
            // returns.
            apiManager.trackCall(CreateTeamAct2::class.java.simpleName, call)
        } else {
            val matchDetailModule = apiManager.serviceModule.matchDetailModule!!
            val call = matchDetailModule.editTeam(teamId, reqAddEditTeam)
            (call as Call<Any>).enqueue(ApiCallback(matchDetailModel, 34))
            apiManager.trackCall(CreateTeamAct2::class.java.simpleName, call)
        }
    }

    /**
     * Returns the name of the first player in the list marked as captain, or an empty string if
     * none is, including for an empty list.
     */
    fun getCaptainName(players: ArrayList<MyTeamPlayerModel>): String {
        for (player in players) {
            if (player.isCaptain()) {
                return player.playerName
            }
        }
        return ""
    }

    /**
     * Same scan as getCaptainName, but it checks the vice captain flag.
     */
    fun getViceCaptainName(players: ArrayList<MyTeamPlayerModel>): String {
        for (player in players) {
            if (player.isViceCaptain()) {
                return player.playerName
            }
        }
        return ""
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    /**
     * Returns the existing teamId field, the one passed in for editing, because this reply carries
     * no new id that is read here.
     */
    override fun showActionResult(editTeamResponse: BaseResponse) {

        hideProgress()
        val returnIntent = Intent()
        returnIntent.putExtra(Constants.Bundle.TEAM_ID, teamId)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

        hideProgress()

        Toast.makeText(applicationContext, resCreateTeam.message, Toast.LENGTH_SHORT).show()

        // Tells EventBus subscribers which match in which category has changed. An empty id is
        // used if the match has none.
        EventBus.getDefault().post(
            UiEvent.MatchDetails(
                gameCategory,
                matchModel.matchId ?: ""
            )
        )

        // Takes the new id from the server reply, or an empty string if the reply has no data, and
        // this local value shadows the teamId field.
        val teamId = resCreateTeam.createTeamData?.teamId ?: ""
        val returnIntent = Intent()
        returnIntent.putExtra(Constants.Bundle.TEAM_ID, teamId)
        setResult(RESULT_OK, returnIntent)
        // finish() does not stop this method, so the analytics code below still runs before the
        // activity is torn down.
        finish()

        var timeLeft: Long = 0
        matchModel.matchStartTime?.let {
            val startDateLong = AppUtils.dateToMillis(
                it, "MMMM dd, yyyy hh:mm:ss a"
            )
            // The difference in milliseconds divided by 1000 gives seconds, so a start 90,000 ms
            // from now logs 90. The value is negative once the match has started, and stays 0 when
            // there is no start time.
            timeLeft = (startDateLong - Calendar.getInstance().timeInMillis) / 1000
        }

        var captainName = ""
        var viceCaptainName = ""

        // Walks the role groups in order and keeps the first captain and first vice captain it
        // finds. Later groups cannot overwrite a name once it is set.
        playersLiveData.value?.forEach {
            it.players?.let { players ->

                if (captainName.isEmpty() && getCaptainName(players).isNotEmpty()) {
                    captainName = getCaptainName(players)
                }

                if (viceCaptainName.isEmpty() && getViceCaptainName(players)
                        .isNotEmpty()
                ) {
                    viceCaptainName = getViceCaptainName(players)
                }
            }
        }

        // The role counts, source and team composition are logged after the result is set,
        // together with the match timing computed above.
        AppUtils.logEvent(
            this@CreateTeamAct2,
            Event.SAVE_TEAM_EVENT.value,
            mapOf(
                EventProperty.MATCH_ID.value to "${matchModel.matchId}",
                EventProperty.SPORT.value to gameCategory,
                EventProperty.MATCH_START_DATE.value to "${matchModel.matchStartDate}",
                EventProperty.TIME_LEFT.value to timeLeft,
                EventProperty.TEAM_CREATION_FLOW.value to source,
                EventProperty.WK_COUNT.value to wkCount,
                EventProperty.BOWLER_COUNT.value to bowlerCount,
                EventProperty.ALL_ROUNDER_COUNT.value to allRounderCount,
                EventProperty.BATSMAN_COUNT.value to batsmanCount,
                EventProperty.CAPTAIN.value to captainName,
                EventProperty.VICE_CAPTAIN.value to viceCaptainName
            )
        )
    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    /**
     * The error path only hides progress and shows the message. No result is set and the activity
     * stays open, so the user can try again.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, status: Int) {

        hideProgress()
        showErrorMessage(errorMessage)
    }
}
