/*
 * Shows one player's season. refreshData reads the player, match, team status and add-to-team flag
 * from the fragment arguments, fills the header and attaches the stats list, then asks
 * MatchDetailPresenter for season info while the shimmer is showing. The presenter answers through
 * the MatchDetailView callbacks, and only showSeasonPoints and onMatchUpdate act on the answer
 * here. showSeasonPoints refills the shared playerMatches list, sorts it newest first, sets the
 * match count and summed points, and swaps the shimmer for the list; onMatchUpdate shows the error
 * and makes the same swap. refreshData must run first, because it attaches the adapter that the
 * callbacks notify.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.network3.formatDouble
import app.network3.formatFloat
import app.util.ScreenNames
import app.util.loadImage
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerMatchModel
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
import com.tornera.fantasy.helper.custom.CircularImageView
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import com.google.gson.JsonElement

class PlayerSeasonInfoFragment : BaseFragment2(), MatchDetailView {
    val className = PlayerSeasonInfoFragment::class.java.simpleName
    var logTag = ScreenNames.screenNameOf(PlayerSeasonInfoFragment::class.java)
    /**
     * Created on first access, which happens in refreshData, with this fragment as the view that
     * receives the results.
     */
    val presenter: MatchDetailPresenter by lazy {
        MatchDetailPresenter(this)
    }
    /**
     * This is the list handed to the stats adapter in refreshData. showSeasonPoints clears and
     * refills this same object in place, so the adapter must be notified after each change.
     */
    val playerMatches = ArrayList<PlayerMatchModel>()

    var playerModel: MyTeamPlayerModel? = null
    var matchModel: MatchModel? = null
    var teamStatus: Int? = null
    var showAddToTeam: Boolean? = null

    /**
     * These are the argument keys read in refreshData. The caller must store its values under the
     * same keys and with the same types.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        private val PLAYER = "21"
        private val MATCH = "14"
        private val PLAYER_TYPE = "15"
        private val TEAM_STATUS = "91"
        private val ADD_TO_TEAM = "93"
    }

    override fun getScreenName(): String {
        return className
    }

    override fun getPageTag(): String? {
        return logTag
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_player_season_info
    }

    override fun refreshData() {
        // Sets the text of the message inside the frg_no_data view before the list is attached.
        requireView().findViewById<View>(R.id.frg_no_data).findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_player_season_stats)

        arguments?.let {
            // The player is taken only when present, so a missing PLAYER argument keeps any
            // earlier playerModel. The match uses a safe cast, so a missing or differently typed
            // value becomes null.
            if (it.getSerializable(PLAYER) != null) {
                val player = it.getSerializable(PLAYER) as MyTeamPlayerModel
                playerModel = player
            }
            matchModel = it.getSerializable(MATCH) as? MatchModel
            it.getString(PLAYER_TYPE, "")
            // Bundle defaults apply when a key is absent: teamStatus becomes 0 and showAddToTeam
            // false, so a missing status still leaves the add-to-team button visible.
            teamStatus = it.getInt(TEAM_STATUS)
            showAddToTeam = it.getBoolean(ADD_TO_TEAM)
        }

        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.player_info)
        requireView().findViewById<AppCompatImageView>(R.id.iv_notification).visibility = View.GONE
        requireView().findViewById<CountDownTimerTextView>(R.id.txt_sub_title).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackPressClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.btn_player_detail_add_to_team).setOnClickListener(PlayerSelectClickListener(this))

        // The adapter must be set before the next line, which reaches it through adapter?. and
        // would register nothing if no adapter were attached.
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter = ItemAdapter(
                R.layout.row_player_season_info, playerMatches, PlayerMatchBinder(this), R.id.root,
                PlayerStatsNavigator(this))

        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter?.registerAdapterDataObserver(EmptyStateObserver(this))
        // Header fields come from the argument player; with no player they keep their layout
        // values. Credits show playerPoints, formatted from 0f when it is null.
        playerModel?.run {
            requireView().findViewById<CircularImageView>(R.id.iv_player_profile).loadImage(this.playerImg,
                    placeholder = R.drawable.ic_player_place_holder)

            requireView().findViewById<TextView>(R.id.tv_player_name_info).text = playerName
            requireView().findViewById<TextView>(R.id.tv_credits).text = (playerPoints ?: 0f).formatFloat()
            requireView().findViewById<TextView>(R.id.tv_player_role_info).text = playerRole?.name
            requireView().findViewById<TextView>(R.id.tv_team_short_name).text = team?.sShortName
            requireView().findViewById<CircularImageView>(R.id.iv_player_flag).loadImage(team?.teamImage,
                    placeholder = R.drawable.ic_player_place_holder)
        }


        // Loading state: the shimmer is on and the list hidden until the presenter answers. Both
        // showSeasonPoints and onMatchUpdate reverse this.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_season_info).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).visibility = View.GONE
        presenter.getPlayerSeasonInfo(playerModel?.playerId.toString(), PlayerSeasonInfoFragment::class.java)
        // the add-to-team button is hidden for team status 11
        requireView().findViewById<MaterialButton>(R.id.btn_player_detail_add_to_team).visibility =
                if (teamStatus != 11) View.VISIBLE else View.GONE
        // When showAddToTeam is false or null, the ll_add_to_team container keeps the visibility
        // the layout gives it. When true, it is hidden for an already selected player and
        // otherwise shown with the add-to-team label.
        if (showAddToTeam == true) {
            if (playerModel?.isPlayerSelected == true) {
                requireView().findViewById<LinearLayout>(R.id.ll_add_to_team).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_add_to_team).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.btn_player_detail_add_to_team).text = getString(R.string.add_to_team)
            }
        }
    }

    override fun clearViewCache() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
        // Clearing first means a response without data or matches leaves the list empty rather
        // than keeping earlier rows.
        playerMatches.clear()
        response.data?.matches?.let {
            playerMatches.addAll(it)
        }
        // text_event is hidden for an empty result and is not shown again in this method.
        if (playerMatches.isEmpty()) {
            requireView().findViewById<TextView>(R.id.text_event).visibility = View.GONE
        }
        // Only lists with at least two entries need sorting; MatchStartDateComparator sets the
        // order.
        if (playerMatches.size > 1) {
            val comparator = MatchStartDateComparator()
            playerMatches.sortWith(comparator)
        }
        requireView().findViewById<TextView>(R.id.tv_matches_info).text = playerMatches.size.toString()
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter?.notifyDataSetChanged()

        // Total points add each match's scoredPoints, with null counted as 0.0; for 12.5, null and
        // 30.0 the sum is 42.5.
        requireView().findViewById<TextView>(R.id.tv_player_points).text = playerMatches.map { it.scoredPoints ?: 0.0 }.sum().formatDouble()

        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_season_info).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).visibility = View.VISIBLE
    }

    override fun onMatchUpdate(errorMessage: String, errorCode: Int, errorType: Int) {
        showErrorMessage(errorMessage)
        // Uses view?. so these steps are skipped when the fragment has no view. It shows the list
        // again whether or not any rows were loaded.
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_season_info)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_player_stats)?.visibility = View.VISIBLE
    }

    /**
     * The callbacks from here down are not used by this screen and are left empty.
     */
    override fun showCheckError(pointSystem: JsonElement) {
    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    override fun showMatch(matchModel: MatchModel) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {
    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showLoadError(response: JsonElement) {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }

    override fun showLeaderboard(response: ResLeaderboard) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {}

    override fun showTeamPlayers(response: ResTeamPlayers) {}

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {}

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {}

    // orders matches by start date, latest first
    class MatchStartDateComparator : java.util.Comparator<PlayerMatchModel> {
        /**
         * The arguments are swapped, so when o1 has the earlier start date the result is positive
         * and o2 comes first. compareValues ranks null below any value, so matches with a null
         * startDate sort after all dated ones.
         */
        override fun compare(o1: PlayerMatchModel, o2: PlayerMatchModel): Int {
            return compareValues(o2.match?.startDate, o1.match?.startDate)
        }
    }
}
