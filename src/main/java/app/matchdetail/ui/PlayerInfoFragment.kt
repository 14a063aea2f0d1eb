/*
 * Shows one player's detail card and a table of points per event, filled in by two network calls
 * made one after the other. refreshData reads the player model and id from the fragment arguments,
 * shows a shimmer placeholder and asks the presenter for player info. showPlayerInfo copies the
 * counts and points into the shared playerModel, then requests the score breakdown.
 * showPlayerScore rebuilds the model's attribute rows and binds the view again. Both it and the
 * error callback onMatchUpdate swap the shimmer back for the list, and every other MatchDetailView
 * callback here is empty.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerAttribute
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
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.matchdetail.presenter.MatchDetailPresenter
import app.network3.formatDouble
import app.network3.formatFloat
import app.privateleague.view.MatchDetailView
import app.util.loadImage
import com.google.gson.JsonElement

class PlayerInfoFragment : BaseFragment2(), MatchDetailView {

    private val presenter by lazy { MatchDetailPresenter(this) }
    /**
     * Shared state: set from the arguments, changed by showPlayerInfo and showPlayerScore, and
     * read by bindPlayerInfo; the score callback requires it to be non-null.
     */
    private var playerModel: MyTeamPlayerModel? = null
    override fun getScreenName() = this::class.java.simpleName
    private var matchPlayerId: String? = null
    /**
     * Keeps the last score response received.
     */
    private var playerScore: ResPlayerScore? = null

    override fun refreshData() {
        arguments?.let { bundle ->
            bundle.getSerializable("21")?.let { playerModel = it as MyTeamPlayerModel }
            matchPlayerId = bundle.getString("54", "")
            bundle.getString("25")
            bundle.getString("30", "")
            bundle.getString("15", "")
        }
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_player_list).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_player_stats).visibility = View.GONE
        // The answer arrives in showPlayerInfo on success or in onMatchUpdate on failure.
        presenter.apply { getPlayerInfo(matchPlayerId.toString(), this@PlayerInfoFragment.javaClass) }
    }

    override fun onResume() {
        super.onResume()
        // Binds whatever the model already holds, so the card shows the argument data before
        // either network reply comes in.
        bindPlayerInfo()
    }

    /**
     * Does nothing while the view or the model is missing; on each call it builds a new adapter
     * from the current attributes list.
     */
    private fun bindPlayerInfo() {
        val img = view?.findViewById<CircularImageView>(R.id.iv_player_profile)
        if (img != null) playerModel?.apply {
            img.loadImage(playerImg, placeholder = R.drawable.ic_player_place_holder)
            requireView().findViewById<TextView>(R.id.tv_player_points).text =
                  (scoredPoints?.toFloat() ?: 0f).formatFloat()
            requireView().findViewById<TextView>(R.id.tv_credits_info).text =
                playerPoints?.formatFloat()

            requireView().findViewById<TextView>(R.id.tv_team_short_name).text =
                team?.sShortName
            requireView().findViewById<TextView>(R.id.tv_player_name_info).text =
                playerName
            requireView().findViewById<TextView>(R.id.tv_player_role_info_detail).text =
                playerRole?.name
            requireView().findViewById<CircularImageView>(R.id.iv_player_flag)
                .loadImage(team?.teamImage, placeholder = R.drawable.ic_player_place_holder)
            // the last row is the total row
            requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter =
                ItemAdapter({ if (it == playerModel!!.attributes!!.size - 1) 0 else 1 }, { p ->
                    when (p) {
                        // View type 0 uses the total layout: for example, with 5 attributes only
                        // index 4 gets type 0 and the rows at 0 to 3 get type 1.
                        0 -> R.layout.row_player_info_total
                        else -> R.layout.row_player_info
                    }

                }, attributes.orEmpty(), onContent = { holder, position, data ->
                    data.eventName?.let { holder.itemView.findViewById<TextView>(R.id.tv_event).setText(it) }
                        ?: run {
                            // The label comes from a string resource id when one is set, then from
                            // the plain string, and otherwise shows a dash.
                            data.eventNameStr?.let { holder.itemView.findViewById<TextView>(R.id.tv_event).text=it }
                                ?: run {
                                    holder.itemView.findViewById<TextView>(R.id.tv_event).setText(R.string.hint_dash)
                                }
                        }
                    val eventAction = data.eventAction?.formatDouble()
                    (eventAction?:data.eventActionStr ?: "0").let {
                        // The numeric action takes priority over its string form, and a row with
                        // neither shows 0; a negative zero such as "-0.0" from formatting is shown
                        // as 0.
                        when {
                            it == "-0" || it == "-0.0" -> "0"
                            else -> it
                        }
                    }.apply { holder.itemView.findViewById<TextView>(R.id.tv_action).text = this }
                    (data.points?.formatDouble()).let {
                        // Missing points show 0, and a negative zero is shown as 0 here too.
                        when {
                            it == "-0" || it == "-0.0" -> "0"
                            else -> it ?: "0"
                        }
                    }.apply { holder.itemView.findViewById<TextView>(R.id.tv_points).text = this }

                }, ArrayList(), null)


        }
    }


    override fun getLayoutId() = R.layout.frag_player_info


    override fun showMatch(matchModel: MatchModel) {

    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {

    }

    override fun showTeamPlayers(response: ResTeamPlayers) {

    }

    override fun showMyTeam(team: ResMyTeam) {

    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {

    }

    override fun showLeaderboard(response: ResLeaderboard) {

    }

    override fun showLeaderboardPage(response: ResLeaderboard) {

    }

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {

    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {

    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {

    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {

    }

    /**
     * Turns the score breakdown into display rows: one per breakup entry, then a closing total
     * row, then binds the view again.
     */
    override fun showPlayerScore(resScore: ResPlayerScore) {
        playerScore = resScore
        // The list is replaced rather than added to, so a repeated response does not duplicate
        // rows.
        playerModel!!.attributes = ArrayList()
        var tot = 0.0;
        playerScore?.playerScoreData?.pointBreakup?.apply {
            forEach {
                val score = it?.scoredPoints ?: 0.0
                val p = it?.point ?: 0.0
                // with a point value the action is the ratio of scored points to points, else yes/no
                val str = it?.point?.let {
                    try {
                        // Scored points divided by the point value, to two places: for example,
                        // scored 12.0 with point 4.0 gives 3.0. A point value of 0 shows "0"
                        // instead.
                        if (p == 0.0) "0" else score.div(p).formatDouble(2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        getString(R.string.hint_dash)
                    }
                } ?: if (score == 0.0) getString(R.string.no) else getString(R.string.yes)
                playerModel!!.attributes!!.add(PlayerAttribute(it?.name ?: "", str, score))
                // Sums the scores of the breakup rows, with missing scores counted as 0.
                tot += score
            }
            // The total row shows the model's scoredPoints, not the computed sum, and it is added
            // only when pointBreakup is present; otherwise the table stays empty.
            playerModel!!.attributes!!.add(
                PlayerAttribute(
                    R.string.total,
                    0.0,
                    playerModel!!.scoredPoints
                )
            )

        }
        // Holds the summed breakup scores, which is 0.0 when there is no breakdown.
        playerModel!!.originalScore = tot
        bindPlayerInfo()
        // Hides the placeholder only after binding, so the list is never shown before its adapter
        // is set.
        view?.findViewById<ShimmerFrameLayout>(com.tornera.fantasy.R.id.shimmer_player_list)?.visibility =
            View.GONE
        view?.findViewById<RecyclerView>(com.tornera.fantasy.R.id.rv_player_stats)?.visibility =
            View.VISIBLE

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {

    }

    override fun showSeasonPoints(response: ResSeasonPoints) {

    }

    /**
     * On failure the message is shown and the list is revealed with whatever rows it already had.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, statusCode: Int) {
        showErrorMessage(errorMessage)
        view?.findViewById<ShimmerFrameLayout>(com.tornera.fantasy.R.id.shimmer_player_list)?.visibility =
            View.GONE
        view?.findViewById<RecyclerView>(com.tornera.fantasy.R.id.rv_player_stats)?.visibility =
            View.VISIBLE
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {

    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
        playerInfoResponse.data?.let { data ->
            playerModel?.playerTakenCount = data.playerTakenCount
            playerModel?.captainTakenCount = data.captainTakenCount
            playerModel?.viceCaptainTakenCount = data.viceCaptainTakenCount
            playerModel?.scoredPoints = data.scoredPoints
            playerModel?.playerPoints = data.playerPoints
        }

        presenter.apply {
            // The score request uses the playerId from this response, or an empty id when it is
            // absent; its result arrives in showPlayerScore.
            getPlayerScore(
                playerInfoResponse.data?.playerId ?: "",
                this@PlayerInfoFragment.javaClass
            )
        }


    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }


    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showCheckError(pointSystem: JsonElement) {

    }

    override fun showLoadError(response: JsonElement) {

    }

    override fun clearViewCache() {
    }

    override fun getPageTag(): String? = null
}
