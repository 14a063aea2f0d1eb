/*
 * Shows two fantasy teams side by side: headline totals and ranks, their captains and
 * vice-captains, the players both picked and the players only one picked. init fills the header
 * from the two MyTeamModel extras and asks MatchDetailPresenter for team 1's players. The
 * showTeamPlayers callback stores each response in a team's playerList, requests team 2 after the
 * first response and builds every comparison section after the second. The two team models are the
 * shared state, and which team a response belongs to depends only on whether team 1's playerList
 * is still empty, so the two fetches run one after the other. Most presenter callbacks overridden
 * here have empty bodies; errors arrive through onMatchUpdate.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.ItemAdapter
import app.matchdetails.listeners.ScoredPointsComparator
import app.matchdetails.listeners.TeamComparisonCloseListener
import app.matchdetails.listeners.TeamComparisonItemAction
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.network3.formatDouble
import app.network3.highlightSubstrings
import app.util.AppUtils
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
import com.tornera.fantasy.api.model.match_details.getPlayerShortName
import com.tornera.fantasy.api.model.match_details.isCaptain
import com.tornera.fantasy.api.model.match_details.is_C_VC
import com.tornera.fantasy.api.model.match_details.isViceCaptain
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
import com.tornera.fantasy.helper.custom.CircularImageView
import com.tornera.fantasy.helper.util.Spannable
import com.google.gson.JsonElement
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as its own MatchDetailView: fetchTeamData creates a MatchDetailPresenter with this activity
 * as the view, and results come back through the overrides below.
 */
class TeamComparisonAct : BaseActivity(),MatchDetailView {
    // <editor-fold defaultstate="collapsed" desc="Members">
    private val TAG: String? = ScreenNames.screenNameOf(TeamComparisonAct::class.java)
    /**
     * Intent extra keys under which the caller supplies both teams, the tournament id and the
     * match status; the sending side must use the same strings.
     */
    private val ARG_TEAM_1: String = "68"
    private val ARG_TEAM_2: String = "69"
    private val ARG_TOURNAMENT_ID: String = "15"
    private val ARG_MATCH_STATUS: String = "22"
    private var mPresenter: MatchDetailPresenter? = null
    private val mClassName: String = TeamComparisonAct::class.java.simpleName
    /**
     * Each team is read once from the intent with a safe cast, so a missing or wrongly typed extra
     * gives null, and the header then shows empty names and rank 0.
     */
    private val mTeam1: MyTeamModel? by lazy { intent?.getSerializableExtra(ARG_TEAM_1) as? MyTeamModel }
    private val mTeam2: MyTeamModel? by lazy { intent?.getSerializableExtra(ARG_TEAM_2) as? MyTeamModel }
    private val mTournamentId: String? by lazy { intent?.getStringExtra(ARG_TOURNAMENT_ID) }
    private val ruleFor by lazy{ Constants.getRuleForCategory(mTournamentId?:"")}
    /**
     * Unlike the teams, this is a hard cast, so init needs the intent to carry a MatchStatus under
     * ARG_MATCH_STATUS.
     */
    private val mMatchStatus: MatchStatus by lazy {
        intent?.getSerializableExtra(ARG_MATCH_STATUS) as MatchStatus
    }
    override fun getScreenName(): String? {
        return TAG
    }
    override fun getCacheKey(): String {
        return mClassName
    }
    override fun init() {
        findCachedView<TextView>(R.id.tv_team_name).text = mTeam1?.teamName
        findCachedView<TextView>(R.id.tv_team_name_2).text = mTeam2?.teamName
        // Each avatar falls back to its initial view, built from the username or an empty string
        // when the team is missing.
        AppUtils.loadProfileImage(findCachedView<CircularImageView>(R.id.img_team_1), mTeam1?.profilePic, findCachedView<TextView>(R.id.tv_team_1_initial), mTeam1?.username ?: "")
        AppUtils.loadProfileImage(findCachedView<CircularImageView>(R.id.img_team_2), mTeam2?.profilePic, findCachedView<TextView>(R.id.tv_team_2_initial), mTeam2?.username ?: "")
        findCachedView<TextView>(R.id.tv_team_1_name).text = mTeam1?.getTeamDisplayName()
        findCachedView<TextView>(R.id.tv_team_2_name).text = mTeam2?.getTeamDisplayName()
        // The rank text is the hash string followed by the number, so a missing rank shows that
        // prefix followed by 0.
        findCachedView<TextView>(R.id.tv_team_1_rank).text = StringBuilder().append(getString(R.string.hash))
                .append(mTeam1?.rank ?: 0).toString()
        findCachedView<TextView>(R.id.tv_team_2_rank).text = StringBuilder().append(getString(R.string.hash))
                .append(mTeam2?.rank ?: 0).toString()
        val t1 = mTeam1?.totalPoints ?: 0.0
        val t2 = mTeam2?.totalPoints ?: 0.0
        findCachedView<TextView>(R.id.tv_team_1_total_points).text = t1.formatDouble(2)
        findCachedView<TextView>(R.id.tv_team_2_total_points).text = t2.formatDouble(2)
        // Only the strictly higher total is marked selected; on a tie such as 120.0 against 120.0,
        // neither view is.
        findCachedView<TextView>(R.id.tv_team_1_total_points).isSelected = t1 > t2
        findCachedView<TextView>(R.id.tv_team_2_total_points).isSelected = t2 > t1
        // A tie picks team 1 here, but the tie case never uses this value because it shows the
        // same-points text instead.
        val higherPointsTeam = if (t1 >= t2) mTeam1 else mTeam2
        if (mMatchStatus != MatchStatus.Live) { // If match not started or match ended
            if (t1 == t2) {
                with(findCachedView<TextView>(R.id.tv_team_won_title)) {
                    text = getString(R.string.team_compare_same_points_team)
                }
            } else {
                // Example: 150.5 against 142.25 gives an absolute difference of 8.25, formatted
                // with two decimals; the same string is then highlighted inside the sentence, so
                // it has to match the text the format string inserts.
                val pointDiff = abs(t1 - t2).formatDouble(2)
                with(findCachedView<TextView>(R.id.tv_team_won_title)) {
                    text = getString(R.string.team_compare_won_by_points,
                            higherPointsTeam?.getTeamDisplayName() ?: "", pointDiff)
                    highlightSubstrings(listOf(pointDiff),
                            color = R.color.blue_swatch_6)
                }
            }
        } else {
            // While the match is Live the result headline is removed entirely with GONE.
            findCachedView<TextView>(R.id.tv_team_won_title).visibility = View.GONE
        }
        findCachedView<AppCompatImageView>(R.id.iv_back).setOnClickListener(TeamComparisonCloseListener(this))
        findCachedView<AppCompatTextView>(R.id.txt_title).text = getString(R.string.title_team_comparison)
        // Only team 1 is requested here; team 2 is requested from showTeamPlayers once team 1's
        // players arrive. A missing id becomes an empty string, which fetchTeamData ignores.
        fetchTeamData(mTeam1?.userTeamId ?: "")
    }

    // <editor-fold defaultstate="collapsed" desc=" Extra Code (Helper method)">
    /**
     * Shows the progress and fetches the players of the given team
     */
    private fun fetchTeamData(teamId: String) {
        // Blank ids return before the progress indicator is shown.
        if(teamId.isBlank())
            return
        showProgress()
        // The presenter is built on first use and reused for the second team's fetch.
        mPresenter = mPresenter ?: MatchDetailPresenter(this@TeamComparisonAct)
        // The result arrives through showTeamPlayers, or through onMatchUpdate on error.
        mPresenter?.fetchTeamPlayers(teamId, this@TeamComparisonAct::class.java)
    }

    /**
     * Helper to bind player data to layout slot
     */
    fun bindPlayerComparison(
            layout: View?,
            player1: MyTeamPlayerModel?,
            player2: MyTeamPlayerModel?
    ) {
        // Both players and the slot are required, so if either team has no captain or no
        // vice-captain, that slot is left as its layout defines it.
        if (player1 == null || player2 == null || layout == null) return
        
        // Inside run, findViewById searches only this slot, which lets the captain and
        // vice-captain slots reuse the same child ids; getString still resolves to the activity.
        layout.run {
            try {
                // Player images with the initial as fallback
                AppUtils.loadProfileImage(findViewById<CircularImageView>(R.id.img_player_1), player1.playerImg, findViewById<TextView>(R.id.tv_player_1_initial), player1.playerName)
                AppUtils.loadProfileImage(findViewById<CircularImageView>(R.id.img_player_2), player2.playerImg, findViewById<TextView>(R.id.tv_player_2_initial), player2.playerName)
                with(findViewById<TextView>(R.id.tv_player_1_role)) {
                    // The role badge is visible only for a captain or vice-captain.
                    visibility = if (player1.is_C_VC()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                with(findViewById<TextView>(R.id.tv_player_2_role)) {
                    visibility = if (player2.is_C_VC()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                findViewById<TextView>(R.id.tv_player_1_role).text = when {
                    player1.isCaptain() -> getString(R.string.txt_c)
                    player1.isViceCaptain() -> getString(R.string.txt_vc)
                    else -> ""
                }
                // The white shadow background and dark text are applied only to captains and are
                // never cleared here.
                if (player1.isCaptain()) {
                    with(findViewById<TextView>(R.id.tv_player_1_role)) {
                        setBackgroundResource(R.drawable.circular_shadow_imageview_white)
                        setTextColor(ContextCompat.getColor(layout.context, R.color.text_color_black_dark))
                    }
                }
                findViewById<TextView>(R.id.tv_player_2_role).text = when {
                    player2.isCaptain() -> getString(R.string.txt_c)
                    player2.isViceCaptain() -> getString(R.string.txt_vc)
                    else -> ""
                }
                if (player2.isCaptain()) {
                    with(findViewById<TextView>(R.id.tv_player_2_role)) {
                        setBackgroundResource(R.drawable.circular_shadow_imageview_white)
                        setTextColor(ContextCompat.getColor(layout.context, R.color.text_color_black_dark))
                    }
                }

                // Player names and team info
                findViewById<TextView>(R.id.tv_player_1_name).text = player1.getPlayerShortName()
                findViewById<TextView>(R.id.tv_player_2_name).text = player2.getPlayerShortName()
                findViewById<TextView>(R.id.tv_player_1_team).text = player1.team?.sShortName ?: ""
                findViewById<TextView>(R.id.tv_player_2_team).text = player2.team?.sShortName ?: ""
                findViewById<TextView>(R.id.tv_player_1_role_name).text = player1.playerRole?.name ?: ""
                findViewById<TextView>(R.id.tv_player_2_role_name).text = player2.playerRole?.name ?: ""

                // Individual points are hidden when both players scored the same
                val p1Points = player1.scoredPoints ?: 0.0
                val p2Points = player2.scoredPoints ?: 0.0
                // INVISIBLE rather than GONE keeps the space of the hidden point and breakdown
                // views in the layout.
                val visible =
                    if (p1Points == p2Points) View.INVISIBLE
                    else View.VISIBLE
                findViewById<TextView>(R.id.tv_player_1_points).visibility = visible
                findViewById<TextView>(R.id.tv_player_data).visibility = visible
                findViewById<TextView>(R.id.tv_player_2_points).visibility = visible
                findViewById<TextView>(R.id.tv_player_2_data).visibility = visible

                // On a tie, for example 40.0 against 40.0, the individual values are hidden, the
                // shared value is shown once in tv_common_points, and imageView4 switches to the
                // common background.
                if (p1Points == p2Points) {
                    findViewById<TextView>(R.id.tv_common_points).text = p1Points.formatDouble(2)
                    findViewById<ImageView>(R.id.imageView4).setImageDrawable(ContextCompat.getDrawable(layout.context, R.drawable.ic_common_plater_compairsition_bg))
                }
                val p1Pts = p1Points.formatDouble(2)
                val p2Pts = p2Points.formatDouble(2)
                findViewById<TextView>(R.id.tv_player_1_points).text = p1Pts
                findViewById<TextView>(R.id.tv_player_2_points).text = p2Pts

                // Multiplier breakdown based on captain/vice-captain status
                findViewById<TextView>(R.id.tv_player_data).text= when {
                    player1.isCaptain() -> {
                        val captainPoints = (p1Points/2.0).formatDouble(2)
                        if (captainPoints != "0") {
                            "${captainPoints}x2"
                        } else ""
                    }
                    player1.isViceCaptain() -> {
                        val vicePoints = (p1Points/1.5).formatDouble(2)
                        if (vicePoints != "0") {
                            "${vicePoints}x1.5"
                        } else ""
                    }
                    else -> ""
                }
                // The second player gets the same multiplier breakdown.
                findViewById<TextView>(R.id.tv_player_2_data).text= when {
                    player2.isCaptain() -> {
                        val captainPoints = (p2Points/2.0).formatDouble(2)
                        if (captainPoints != "0") {
                            "${captainPoints}x2"
                        } else ""
                    }
                    player2.isViceCaptain() -> {
                        val vicePoints = (p2Points/1.5).formatDouble(2)
                        if (vicePoints != "0") {
                            "${vicePoints}x1.5"
                        } else ""
                    }
                    else -> ""
                }
            } catch (e: Throwable) {
                // The exception is logged and caught here, so a failing slot stops only its own
                // remaining bindings and showTeamPlayers continues with the other sections.
                AppUtils.logException(e)
            }
        }
    }
    // </editor-fold>

    //<editor-fold desc="Callbacks">
    override fun showTeamPlayers(players: ResTeamPlayers) {
        // A response without data counts as an empty player list.
        val playerList = players.data?.playerIdList ?: emptyList()
        // The target team is picked from team 1's list: while it is empty, the players go to team
        // 1 and team 2 is fetched next; otherwise they go to team 2.
        if (mTeam1?.playerList.isNullOrEmpty()) { // If team 1 is empty -> player list is add to team 1 player list
            mTeam1!!.playerList.addAll(playerList)
            fetchTeamData(mTeam2?.userTeamId?:"")
        } else {
            // Everything from here to the end of the method is inside this else branch, so the
            // comparison is built only once both teams' players are stored.
            mTeam2?.playerList?.addAll(playerList)
            hideProgress()
            // The comparison container becomes visible only at this point, after the second
            // response.
            findCachedView<View>(R.id.cl_comparison_data).visibility = View.VISIBLE
        // Find captain in both teams
        val t1c = mTeam1?.playerList?.find { it.isCaptain() }
        val t2c = mTeam2?.playerList?.find { it.isCaptain() }
        
        // Bind player comparison data
        bindPlayerComparison(findCachedView(R.id.layout_caption), t1c, t2c)
        
        // Find vice-captain in both teams
        val t1vc = mTeam1?.playerList?.find { it.isViceCaptain() }
        val t2vc = mTeam2?.playerList?.find { it.isViceCaptain() }
        // The vice-captain slot uses the same binding as the captain slot, with its own included
        // layout.
        bindPlayerComparison(findCachedView(R.id.layout_vice_caption), t1vc, t2vc)

        // Example: captain 60.0 plus vice-captain 30.0 gives 90.0. A missing vice-captain adds 0,
        // while a missing captain, or a captain without points, makes the whole total 0.0.
        val p1 = (t1c?.scoredPoints?.let { it + (t1vc?.scoredPoints ?: 0.0) }) ?: 0.0
        val p2 = (t2c?.scoredPoints?.let { it + (t2vc?.scoredPoints ?: 0.0) }) ?: 0.0
        if (p1 == p2) {
            findCachedView<TextView>(R.id.tv_c_vc_title).text =
                    getString(R.string.team_compare_same_points_c_vc)
        } else {
            // The winner sentence joins three styled spans: the leading team's name upper-cased in
            // the default locale, the bold difference, then the points label.
            val diff = abs(p1 - p2).formatDouble(2)
            with(findCachedView<TextView>(R.id.tv_c_vc_title)) {
                val winner = if (p1 > p2) mTeam1 else mTeam2
                val bindText = AppUtils.buildSpannable(
                    listOf(
                        Spannable.StyledSpan("${getString(R.string.team_compare_c_vc_player_name, (winner?.getTeamDisplayName() ?: "").uppercase(Locale.getDefault()))} ", type = Spannable.Type.NONE, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.text_inactive)),
                        Spannable.StyledSpan("${getString(R.string.team_point, diff)} ", type = Spannable.Type.BOLD, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.colorPrimary)),
                        Spannable.StyledSpan(getString(R.string.points), type = Spannable.Type.NONE, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.text_inactive))
                    )
                )
                // trim removes whitespace at the ends of the joined spans before the text is set.
                text = SpannableString.valueOf(bindText.trim())
                // LinkMovementMethod lets any clickable spans in the text receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Find common players (players present in both teams but not captain/vice-captain)
        val commonPlayers = mTeam1?.playerList?.filter { actPl ->
            mTeam2?.playerList?.any { upPl ->
                actPl.playerId == upPl.playerId &&
                        !actPl.is_C_VC() && !upPl.is_C_VC()
            } == true
        }
        // A common player is shown on both sides of the row
        val listCommonPlayer = commonPlayers?.zip(commonPlayers)?.sortedWith(ScoredPointsComparator())
        // Each common row pairs team 1's instance with itself, so team 2's copy is never shown.
        // Rows are sorted by ScoredPointsComparator, and both lists use the same row layout and
        // item action.
        findCachedView<RecyclerView>(R.id.rv_common_players).adapter =
                ItemAdapter(
                        R.layout.row_team_comparison,
                        (listCommonPlayer ?: emptyList()).toMutableList(),
                        TeamComparisonItemAction(this@TeamComparisonAct)
                )
        // The title and label hide when no players are shared.
        findCachedView<TextView>(R.id.tv_common_players_title).visibility =
                if (listCommonPlayer.isNullOrEmpty()) View.GONE else View.VISIBLE
        findCachedView<TextView>(R.id.label_common_player).visibility =
                if (listCommonPlayer.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The visibility set just above decides whether the title text is computed at all.
        with(findCachedView<TextView>(R.id.tv_common_players_title)) {
            if (visibility == View.VISIBLE) {
                // get common players points
                val allCommonPoints =
                        (commonPlayers?.sumOf { it.scoredPoints ?: 0.0 } ?: 0.0).formatDouble()
                // The shared total sums team 1's instances with missing points as 0, is formatted
                // with formatDouble's default arguments, and that same string is then highlighted
                // in the sentence.
                text = getString(R.string.team_compare_common_players, allCommonPoints)
                highlightSubstrings(listOf(allCommonPoints), color = R.color.blue_swatch_6)
            }
        }
        // Lead players are each team's players that are neither captain nor vice-captain and are
        // not in the common list; the match is by playerId against the first element of each
        // common pair.
        val t1LeadPlayerList = mTeam1?.playerList?.filter { team1Player ->
            !team1Player.is_C_VC() &&
                    (listCommonPlayer == null ||
                            listCommonPlayer.none { commonPlayer -> commonPlayer.first.playerId == team1Player.playerId })
        }
        val t2LeadPlayerList = mTeam2?.playerList?.filter { team2Player ->
            !team2Player.is_C_VC() &&
                    (listCommonPlayer == null ||
                            listCommonPlayer.none { commonPlayer -> commonPlayer.first.playerId == team2Player.playerId })
        }
        // Rows pair lead players by position before sorting, and zip stops at the shorter list: if
        // team 1 has 4 lead players and team 2 has 3, only 3 rows appear. With no team 1 list
        // there are no rows.
        val listLeadPlayer = t1LeadPlayerList?.zip(t2LeadPlayerList ?: emptyList())?.sortedWith(ScoredPointsComparator())
        findCachedView<RecyclerView>(R.id.rv_lead_players).adapter =
                ItemAdapter(
                        R.layout.row_team_comparison,
                        (listLeadPlayer ?: emptyList()).toMutableList(),
                        TeamComparisonItemAction(this@TeamComparisonAct)
                )
        findCachedView<TextView>(R.id.tv_lead_players_title).visibility =
                if (listLeadPlayer.isNullOrEmpty()) View.GONE else View.VISIBLE
        with(findCachedView<TextView>(R.id.tv_lead_players_title)) {
            if (visibility == View.VISIBLE) {
                // The totals use the full filtered lists rather than the zipped rows, so a player
                // dropped by zip still counts toward its team.
                val lp1 = t1LeadPlayerList?.sumOf { it.scoredPoints ?: 0.0 } ?: 0.0
                val lp2 = t2LeadPlayerList?.sumOf { it.scoredPoints ?: 0.0 } ?: 0.0
                // Equal lead totals reuse the team same-points string.
                if (lp1 == lp2) {
                    text = getString(R.string.team_compare_same_points_team)
                } else {
                    // The team with the higher lead total is named, and the absolute difference is
                    // shown in bold, formatted with two decimals.
                    val winnerTeamPlayer = if (lp1 > lp2) mTeam1 else mTeam2
                    val diff = abs(lp1 - lp2).formatDouble(2)
                    with(findCachedView<TextView>(R.id.tv_lead_players_title)) {
                        val bindText = AppUtils.buildSpannable(
                            listOf(
                                Spannable.StyledSpan("${getString(R.string.team_compare_lead_players, winnerTeamPlayer?.getTeamDisplayName() ?: "")} ", type = Spannable.Type.NONE, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.text_inactive)),
                                Spannable.StyledSpan("${getString(R.string.team_point, diff)} ", type = Spannable.Type.BOLD, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.colorPrimary)),
                                Spannable.StyledSpan(getString(R.string.points), type = Spannable.Type.NONE, color = ContextCompat.getColor(this@TeamComparisonAct, R.color.text_inactive))
                            )
                        )
                        text = SpannableString.valueOf(bindText.trim())
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }
    }
    // </editor-fold>

    // <editor-fold desc="Unused Override Methods">
    override fun showCheckError(pointSystem: JsonElement) {}

    override fun showLeaderboard(response: ResLeaderboard) {}

    override fun showActionResult(editTeamResponse: BaseResponse) {}

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {}

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {}

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {}

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {}

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {}

    override fun showPlayerScore(resScore: ResPlayerScore) {}

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {}

    override fun showMyTeam(team: ResMyTeam) {}

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {}

    override fun showLeaderboardPage(response: ResLeaderboard) {}

    override fun showSeasonPoints(response: ResSeasonPoints) {}

    override fun showMatch(matchModel: MatchModel) {}

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {}

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {}

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {}

    /**
     * Any presenter error ends loading and shows the message; the comparison container stays
     * hidden because only the second team's response makes it visible.
     */
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, requestCode: Int) {
        hideProgress()
        showErrorMessage(errorMessage)
    }



    override fun showLoadError(response: JsonElement) {}


    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {}



    private companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Supplies the layout that contains every view id used above.
     */
    override fun getLayoutId() = R.layout.act_team_comparision

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }
    // </editor-fold>
    // Views already looked up by id
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the view with the given id, looking it up only once
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T {
        // Each id is looked up once and the view is kept in viewCache; a null lookup is not
        // stored, so a later call searches again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast to T is unchecked, so asking for the wrong view type fails at the caller that
        // uses the result, not here.
        return view as T
    }

}
