/*
 * Fills one match row of a player's season list with the match short name, formatted start date,
 * selection percentage, points, toss decision and fantasy credit. The percentage appears both as
 * text and as a read-only seek bar. The toss text comes from the fragment's shared match model
 * rather than the row's item, so every bound row shows the same decision.
 */
package app.matchdetail.ui

import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatDouble
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.response.TossActionType
import com.tornera.fantasy.api.model.match_details.PlayerMatchModel

class PlayerMatchBinder(private val fragment: PlayerSeasonInfoFragment) : (RecyclerView.ViewHolder, Int, PlayerMatchModel) -> Unit {

    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, playerSeasonData: PlayerMatchModel) {
        val currentItem = playerSeasonData
        viewHolder.itemView.findViewById<TextView>(R.id.tv_match_name).text = (currentItem).match?.shortname
        // The UTC timestamp is reformatted to a month, day and year display form, and a missing
        // date clears the text so a recycled row shows no stale date.
        currentItem.match?.startDate?.let { date ->
            viewHolder.itemView.findViewById<TextView>(R.id.tv_match_date).text = AppUtils.convertDateFormat(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy")
        } ?: kotlin.run {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_match_date).text = ""
        }
        // setBy is turned into a string once so the same value feeds both the percent label and
        // the seek bar.
        val selectedBy = "${(currentItem).setBy}"
        viewHolder.itemView.findViewById<TextView>(R.id.tv_selected_by).text = fragment.getString(R.string.number_percent_no_space, (selectedBy))

        viewHolder.itemView.findViewById<SeekBar>(R.id.seek_selectedBy).progress = selectedBy.toInt()
        // The seek bar only displays the value, so touches are consumed
        viewHolder.itemView.findViewById<SeekBar>(R.id.seek_selectedBy).setOnTouchListener { v, event ->
            return@setOnTouchListener true
        }
        // Missing points fall back to "0", and a formatted negative zero such as "-0" or "-0.0" is
        // also shown as "0".
        val points = currentItem.scoredPoints?.formatDouble() ?: "0"
        viewHolder.itemView.findViewById<TextView>(R.id.tv_player_points).text = if (points == "-0" || points == "-0.0") "0" else points
        // Without a match model the toss label is left untouched, and it is also left untouched
        // when neither team won the toss.
        fragment.matchModel?.let {
            when {
                // Both teams' branches set the same text, chosen only by whether the toss winner
                // batted or fielded; any other action type leaves the label unchanged.
                it.isTeamAWonToss -> {
                    when (it.tossActionType) {
                        TossActionType.Bat -> {
                            viewHolder.itemView.findViewById<TextView>(R.id.tv_toss_winner).text = fragment.getString(R.string.elected_to_bat_first)
                        }
                        TossActionType.Ball -> {
                            viewHolder.itemView.findViewById<TextView>(R.id.tv_toss_winner).text = fragment.getString(R.string.elected_to_field_first)
                        }
                        else -> {}
                    }
                }
                it.isTeamBWonToss -> {
                    when (it.tossActionType) {
                        TossActionType.Bat -> {
                            viewHolder.itemView.findViewById<TextView>(R.id.tv_toss_winner).text = fragment.getString(R.string.elected_to_bat_first)
                        }
                        TossActionType.Ball -> {
                            viewHolder.itemView.findViewById<TextView>(R.id.tv_toss_winner).text = fragment.getString(R.string.elected_to_field_first)
                        }
                        else -> {}
                    }
                }
            }
        }
        // Credit is already text here, so null becomes "0" and negative-zero strings are
        // normalised the same way as points.
        val credit = currentItem.fantasyCredit ?: "0"
        viewHolder.itemView.findViewById<TextView>(R.id.tv_credits).text = (if (credit == "-0" || credit == "-0.0") "0" else credit).toString()
    }

}
