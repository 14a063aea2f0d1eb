/*
 * Fills one leaderboard row from a MyTeamModel using state read from LeaderboardFragment. A team
 * found in filteredTeams gets a highlighted background and, before the match ends, the switch-team
 * button. The row whose pos equals selectedTeamPosition gets the check icon. The match status
 * decides between showing points and rank or hiding them. A winner label is then built from
 * whichever win flag matches first.
 */
package app.contest.filter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatDouble
import app.network3.formatIndianNumber
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.helper.custom.CircularImageView

internal class TeamRowBinder(
    private val fragment: LeaderboardFragment
) : (RecyclerView.ViewHolder, Int, MyTeamModel) -> Unit {

    override fun invoke(
        item: RecyclerView.ViewHolder,
        pos: Int,
        singleData: MyTeamModel
    ) {
        with(item.itemView) {
            findViewById<AppCompatTextView>(R.id.tv_team_name).text =
                singleData.getTeamDisplayName()

            AppUtils.loadProfileImage(
                findViewById<CircularImageView>(R.id.iv_player_profile),
                singleData.profilePic,
                findViewById<TextView>(R.id.tv_player_initial),
                singleData.username.orEmpty()
            )

            // contains relies on MyTeamModel equality. When filteredTeams is null, no row counts
            // as the user's team.
            val isMyTeam = fragment.filteredTeams?.contains(singleData) ?: false
            findViewById<LinearLayout>(R.id.ll_main).isSelected = isMyTeam

            // INVISIBLE rather than GONE keeps the icon's space, so selecting a row does not shift
            // its layout.
            findViewById<ImageView>(R.id.ic_selected).visibility =
                if (pos == fragment.selectedTeamPosition) View.VISIBLE else View.INVISIBLE
            // Points and rank are shown only for Cancel, Completed and InReview. Every other
            // status hides them.
            when (fragment.getMatchInfo().matchStatus) {
                MatchStatus.Cancel,
                MatchStatus.Completed,
                MatchStatus.InReview -> {
                    findViewById<AppCompatTextView>(R.id.tv_switch_team).visibility =
                        View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_points).visibility =
                        View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_rank).visibility =
                        View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_points).text =
                        singleData.totalPoints.formatDouble(2)
                    // The rank is prefixed with the hash string, for example rank 3 becomes that
                    // string followed by 3.
                    findViewById<AppCompatTextView>(R.id.tv_rank).text =
                        "${fragment.getString(R.string.hash)}${singleData.rank}"
                }
                else -> {
                    // Only the user's own teams get the switch-team button.
                    if (isMyTeam)
                        findViewById<AppCompatTextView>(R.id.tv_switch_team).visibility =
                            View.VISIBLE
                    else
                        findViewById<AppCompatTextView>(R.id.tv_switch_team).visibility =
                            View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_points).visibility =
                        View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_rank).visibility =
                        View.GONE
                }
            }

            // setup win data
            if (!singleData.isWon || fragment.getMatchInfo().matchStatus != MatchStatus.Completed
                || fragment.getMatchInfo().matchStatus == MatchStatus.InReview
            ) {
                findViewById<AppCompatTextView>(R.id.txt_winner).visibility = View.GONE
            } else {
                // This branch runs only for a team with isWon on a Completed match. The flags are
                // tried in order, so a team with both isWonAmount and isWonBonus shows only the
                // amount text.
                val winnerText = when {
                    singleData.isWonMultiplePrize -> context.getString(R.string.won_multiple_prizes)
                    singleData.isWonAmount -> {
                        var amountString: String? = null
                        // Own teams and opponent teams use different format strings. A null
                        // winAmount passes a null argument.
                        if (singleData.isMyTeam) {
                            singleData.winAmount?.let {
                                amountString = it.toString().formatIndianNumber()
                            }
                            context.getString(R.string.won_amount_leaderboard, (amountString))
                        } else {
                            singleData.winAmount?.let { winAmount ->
                                amountString = winAmount.toString().formatIndianNumber()
                            }
                            context.getString(R.string.won_amount_leaderboard_opp_team, amountString)
                        }
                    }
                    singleData.isWonBonus -> {
                        var bonusString: String? = null
                        singleData.winBonus?.let {
                            bonusString = it.formatDouble(2)
                        }
                        context.getString(R.string.won_bonus, bonusString)
                    }
                    singleData.isWonMultipleGadgets -> {
                        context.getString(R.string.won_gadgets)
                    }
                    singleData.isWonSingleGadget -> {
                        var gadgetName: String? = null
                        // Only the first gadget's gadgetInfo is used. A null or empty list gives a
                        // null argument.
                        singleData.winGadgetList?.firstOrNull()?.let {
                            gadgetName = it.gadgetInfo
                        }
                        context.getString(R.string.won_gadget, gadgetName)
                    }
                    else -> null
                }
                // If no flag matched, winnerText is null and the label stays visible with empty
                // text.
                findViewById<AppCompatTextView>(R.id.txt_winner).apply {
                    text = winnerText
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
