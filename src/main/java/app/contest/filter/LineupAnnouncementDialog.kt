/*
 * Shows a full-screen dialog for one match with both teams, the toss result and the announced
 * players side by side. The match is read from the fragment arguments. onActivityCreated fills the
 * header, shows a loading shimmer and asks the presenter for match info, player stats and, for
 * logged-in users only, the selected player ids. Of the view callbacks, showPlayerStats builds the
 * paired rows behind the list adapter, showJoinedMatchPlayers refreshes the selected ids and
 * onMatchUpdate ends loading with an error message; the other MatchDetailView callbacks do nothing
 * here. show is skipped once state is saved, and onCreateDialog sizes the window to the whole
 * display.
 */
package app.contest.filter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.base.ItemAdapter
import app.ui.decoration.SpacingItemDecoration
import app.network3.PrefsManager
import app.main.BaseUrl
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.util.ScreenNames
import app.util.loadImage
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.TossActionType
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
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.dialog_lineup_announcement.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LineupAnnouncementDialog() : BaseFragment(),
    MatchDetailView {
    /** The match travels in the arguments, so the fragment manager can re-create the dialog. */
    constructor(matchModel: MatchModel) : this() {
        // MatchModel must be Serializable, because the matchModel getter reads it back with
        // getSerializable and casts it.
        arguments = bundleOf("matchModel" to matchModel)
    }

    /**
     * A getter, so each access reads the arguments again; requireArguments throws if the dialog
     * was built with the no-argument constructor and never given arguments.
     */
    private val matchModel get() = requireArguments().getSerializable("matchModel") as MatchModel
    /**
     * Returned by getScreenName.
     */
    private var screenTag = ScreenNames.screenNameOf(LineupAnnouncementDialog::class.java)
    /**
     * Created on first use, which is the first presenter call in onActivityCreated.
     */
    private val presenter by lazy { MatchDetailPresenter(this) }

    /**
     * Backing list for the RecyclerView adapter. showPlayerStats refills it in place and then
     * notifies the adapter.
     */
    private val playerPairs = mutableListOf<Pair<MyTeamPlayerModel?, MyTeamPlayerModel?>>()

    /**
     * Set of the player ids returned for the logged-in user. It is replaced as a whole on each
     * response and stays empty when the user is not logged in.
     */
    var playerIds = mutableSetOf<String>()
    /**
     * Koin injection with the activity as parameter; here it is used only to check the login state
     * before asking for selected ids.
     */
    private val networkStatus: PrefsManager by inject { parametersOf(activity) }
    /**
     * Lazy, so it is built once and only after the fragment is attached, since requireActivity
     * throws otherwise.
     */
    private val itemDecoration by lazy {
        SpacingItemDecoration(
            requireActivity(),
            resources.getDimensionPixelSize(R.dimen._6sdp)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_lineup_announcement, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_team1_name.text = (matchModel.teamA?.teamShortName)
        tv_team2_name.text = (matchModel.teamB?.teamShortName)
        // The countdown is set only when a start time exists; otherwise tv_time_left keeps its
        // layout content.
        matchModel.matchStartTime?.let { CountDownTimerTextView.setMatchDateTime(tv_time_left, it, false) }
        iv_left_team_flag.loadImage(
            BaseUrl.mediaUrl + matchModel.teamA?.teamImage,
            null,
            R.drawable.ic_left_team_placeholder
        )
        iv_right_team_flag.loadImage(
            BaseUrl.mediaUrl + matchModel.teamB?.teamImage,
            null,
            R.drawable.ic_right_team_placeholder
        )
        img_toss_left.setImageResource(R.drawable.ic_toss)
        img_toss_right.setImageResource(R.drawable.ic_toss)
        img_bat_left.setImageResource(R.drawable.ic_bat)
        img_bat_right.setImageResource(R.drawable.ic_bat)
        img_ball_left.setImageResource(R.drawable.ic_ball)
        img_ball_right.setImageResource(R.drawable.ic_ball)
        // Every toss view is hidden first, so at most one branch below turns views back on. If
        // neither team won the toss, all of them stay hidden and the winner text is left
        // untouched.
        ll_toss_left.visibility = View.GONE
        ll_toss_right.visibility = View.GONE
        img_toss_left.visibility = View.GONE
        img_toss_right.visibility = View.GONE
        img_bat_left.visibility = View.GONE
        img_ball_left.visibility = View.GONE
        img_bat_right.visibility = View.GONE
        img_ball_right.visibility = View.GONE
        // Team A is always drawn on the left and team B on the right, so the toss, bat and ball
        // icons follow the winning team's side.
        if (matchModel.isTeamAWonToss) {
            ll_toss_left.visibility = View.VISIBLE
            ll_toss_right.visibility = View.VISIBLE
            img_toss_left.visibility = View.VISIBLE
            img_toss_right.visibility = View.GONE
            // Only Bat and Ball set the winner text; any other action type shows the toss icon
            // alone.
            when (matchModel.tossActionType) {
                TossActionType.Bat -> {
                    img_bat_left.visibility = View.VISIBLE
                    tv_toss_winner_text.visibility = View.VISIBLE
                    tv_toss_winner_text.text = getString(
                        R.string.toss_detail_batting,
                        matchModel.teamA?.teamName
                    )
                }
                TossActionType.Ball -> {
                    img_ball_left.visibility = View.VISIBLE
                    tv_toss_winner_text.visibility = View.VISIBLE
                    tv_toss_winner_text.text = getString(
                        R.string.toss_detail_balling,
                        matchModel.teamA?.teamName
                    )
                }
                else -> {
                }
            }
        } else if (matchModel.isTeamBWonToss) {
            ll_toss_left.visibility = View.VISIBLE
            ll_toss_right.visibility = View.VISIBLE
            img_toss_left.visibility = View.GONE
            img_toss_right.visibility = View.VISIBLE
            when (matchModel.tossActionType) {
                TossActionType.Bat -> {
                    img_bat_right.visibility = View.VISIBLE
                    tv_toss_winner_text.visibility = View.VISIBLE
                    tv_toss_winner_text.text = getString(
                        R.string.toss_detail_batting,
                        matchModel.teamB?.teamName
                    )
                }
                TossActionType.Ball -> {
                    img_ball_right.visibility = View.VISIBLE
                    tv_toss_winner_text.visibility = View.VISIBLE
                    tv_toss_winner_text.text = getString(
                        R.string.toss_detail_balling,
                        matchModel.teamB?.teamName
                    )
                }
                else -> {
                }
            }
        }
        // The same playerPairs list is given to the adapter, so later changes to it appear after a
        // notifyDataSetChanged.
        rv_players.adapter = ItemAdapter(
            R.layout.row_lineups_announcement, playerPairs,
            PlayerRowBinder(this)
        )
        rv_players.addItemDecoration(itemDecoration)
        iv_done.setOnClickListener {
            dismiss()
        }
        // The list stays hidden behind the shimmer until showPlayerStats or onMatchUpdate swaps
        // them back.
        rv_players.visibility = View.GONE
        shimmer_player_list.visibility = View.VISIBLE
        // A missing match id is sent as an empty string rather than skipping the request.
        presenter.fetchMatchInfo(matchModel.matchId ?: "", LineupAnnouncementDialog::class.java)
        // The announced players come with the match's player stats (code 51, showPlayerStats).
        presenter.requestPlayerStats(matchModel.matchId ?: "", LineupAnnouncementDialog::class.java)
        // Guests get no selected-id request, so playerIds keeps whatever it already holds, which
        // starts empty.
        if (networkStatus.isLoggedIn())
            presenter.fetchSelectedPlayerIds(
                matchModel.matchId ?: "",
                LineupAnnouncementDialog::class.java
            )
    }

    override fun showMyTeam(team: ResMyTeam) {

    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    /**
     * Clearing first means each response replaces the set instead of adding to it; a null id list
     * leaves the set empty.
     */
    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
        playerIds.clear()
        playerIds.addAll(response.playerIds ?: emptyList())
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    /**
     * Besides showing the message, this ends the loading state, so the user sees the list,
     * possibly empty, instead of an endless shimmer. The safe calls cover a view that is already
     * destroyed.
     */
    override fun onMatchUpdate(errorMessage: String, matchId: Int, position: Int) {
        showErrorMessage(errorMessage)
        rv_players?.visibility = View.VISIBLE
        shimmer_player_list?.visibility = View.GONE
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
        // A missing data block or player list is treated as no players.
        val players = playerStatsResponse.data?.players ?: emptyList()
        val teamASKey = matchModel.teamA?.teamKey
        val teamBSKey = matchModel.teamB?.teamKey
        // A player joins a team only if its team key matches and its show flag is set. When a team
        // key is null, players with no team or no key match that team. sortedBy is stable, so the
        // second sort orders by role name and keeps the name order within a role. For example,
        // Bowler Zed, Batsman Amy and Bowler Bo become Batsman Amy, Bowler Bo, Bowler Zed.
        val playerATeam = players.filter { it.team?.sKey == teamASKey && it.show }
            .sortedBy { it.playerName }
            .sortedBy { it.playerRole?.name }
            .iterator()
        val playerBTeam = players.filter { it.team?.sKey == teamBSKey && it.show }
            .sortedBy { it.playerName }
            .sortedBy { it.playerRole?.name }
            .iterator()
        // one row per pair: team A player on the left, team B player on the right
        playerPairs.clear()
        // The longer team sets the row count, and the shorter side is padded with null. With three
        // team A and two team B players, the rows are (A1,B1), (A2,B2), (A3,null). Because this is
        // a do-while, two empty teams still give one (null,null) row.
        do {
            playerPairs.add(
                Pair(
                    if (playerATeam.hasNext()) playerATeam.next() else null,
                    if (playerBTeam.hasNext()) playerBTeam.next() else null
                )
            )
        } while (playerATeam.hasNext() || playerBTeam.hasNext())
        // If the view is gone by the time the response arrives, rv_players is null and the
        // non-safe calls throw. The catch keeps that from crashing and only logs it.
        try {
            rv_players?.adapter?.notifyDataSetChanged()
            rv_players.visibility = View.VISIBLE
            shimmer_player_list.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showMatch(matchModel: MatchModel) {

    }

    /**
     * Uses the same update as showJoinedMatchPlayersResult, then re-binds the rows; the try keeps
     * a destroyed view from crashing.
     */
    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
        showJoinedMatchPlayersResult(response)
        try {
            rv_players?.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showPlayerScore(resScore: ResPlayerScore) {

    }

    override fun getScreenName() = screenTag

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    /**
     * Committing a fragment transaction after onSaveInstanceState throws IllegalStateException, so
     * a late call is silently dropped instead.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isStateSaved)
            super.show(manager, tag)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_AppCompat_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog gets a match-parent RelativeLayout as its content, a white window background
        // and window attributes set to the full display size.
        val d = super.onCreateDialog(savedInstanceState)
        val l = RelativeLayout(requireContext())
        l.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val window = d.window
        d.setContentView(l)
        window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.attributes.apply {
            // Multiplying by 1 leaves the pixel count unchanged, so the window is exactly the
            // display width and height.
            width = (resources.displayMetrics.widthPixels * 1).toInt()
            height = (resources.displayMetrics.heightPixels * 1).toInt()
            window.attributes = this
        }
        // Zero offsets together with bottom gravity pin the full-size window to the bottom edge
        // without any shift.
        window.attributes.apply {
            y = 0
            x = 0
            window.attributes = this
        }
        window.setGravity(Gravity.BOTTOM)
        return d
    }

}
