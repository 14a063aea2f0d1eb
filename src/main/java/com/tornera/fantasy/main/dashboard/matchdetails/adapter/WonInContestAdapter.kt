/*
 * Lists up to four of the given winning teams in a RecyclerView and picks a row type for each
 * position: a winning-zone row, a won-prize row, or a show-more row in the fourth slot. Every
 * holder derives from TeamViewHolder, so binding casts the same way for every row and passes the
 * team at that position, or null past the list's end. Team rows fill in name, points, rank and a
 * prize line chosen from the team's win flags. The show-more row ignores its team and shows how
 * many teams remain beyond the first three.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.teampicker.adapter.WonInContestClickListener
import app.network3.formatDouble
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.WinningZoneTeam
import kotlin.math.min

class WonInContestAdapter(context: Context, winningTeams: List<WinningZoneTeam>, matchStatus: MatchStatus,
                          onShowMoreClick: () -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var winningTeams: List<WinningZoneTeam> = winningTeams
    /**
     * Stored as a public property; the show-more click listener is built with this adapter itself.
     */
    val showMoreListener: () -> Unit = onShowMoreClick

    override fun getItemCount(): Int {
        // Caps the list at four rows: with 10 teams, rows 0 to 2 are teams and row 3 is show-more;
        // with 2 teams, both rows are teams and no show-more appears.
        return min(4, winningTeams.size)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 3 exists only when there are at least four teams, and it always becomes the
        // show-more row, even when exactly four teams exist.
        if(position == 3){
            return ViewType.More.ordinal
        }
        // isInWinningZone is nullable, so only an explicit true selects the winning-zone row; null
        // or false falls through to Won.
        if(winningTeams.get(position).isInWinningZone == true){
            return ViewType.WinningZone.ordinal
        }
        return ViewType.Won.ordinal
    }

    enum class ViewType{
        WinningZone, Won, More
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TeamViewHolder).bind(winningTeams.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.Won.ordinal) {
            val view = inflater.inflate(R.layout.row_won_in_contest, parent, false)
            WonPrizeHolder(view)
        } else if (viewType == ViewType.WinningZone.ordinal) {
            val view = inflater.inflate(R.layout.row_won_in_contest, parent, false)
            WinningZoneHolder(view)
        } else if (viewType == ViewType.More.ordinal) {
            val view = inflater.inflate(R.layout.won_in_contest_show_more, parent, false)
            ShowMoreHolder(view)
        } else {
            val view = inflater.inflate(R.layout.won_in_contest_show_more, parent, false)
            ShowMoreHolder(view)
        }
    }

    abstract inner class TeamViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView){

        open fun bind(team: WinningZoneTeam?) {
            // With no team at this position, the row keeps its views as inflated or as last bound.
            if (team == null) {
                return
            }
            rootView.findViewById<TextView>(R.id.tv_team_name).text = team.teamName
            rootView.findViewById<TextView>(R.id.tv_points).text = team.totalPoints
            rootView.findViewById<TextView>(R.id.tv_rank).text =
                    rootView.context.getString(R.string.hash) + team.rank;

            val rootLayout = rootView.findViewById<ConstraintLayout>(R.id.root_view)
            // Highlights the row through its selected state when the team is in the winning zone
            // or has won.
            rootLayout.setSelected(team.isInWinningZone == true || team.isWon())

            rootView.findViewById<TextView>(R.id.tv_winning_zone)
                .setVisibility(if (team.isInWinningZone == true) View.VISIBLE else View.GONE)

            // The prize line appears only for teams that won outside the winning zone. The
            // branches are checked in order, so a team with several prizes shows the
            // multiple-prizes text before any amount, bonus or gadget text. If no branch matches,
            // the line is shown with null text.
            if (team.isInWinningZone != true && team.isWon()) {
                var winAmount: String? = null
                if (team.isWonMultiplePrize()) {
                    winAmount = rootView.context.getString(R.string.won_multiple_prizes)
                } else if (team.isWonAmount()) {
                    // The you-won label is made visible only in the amount branch.
                    rootView.findViewById<TextView>(R.id.tv_you_won).setVisibility(View.VISIBLE)
                    winAmount = rootView.context.getString(R.string.won_amount_contest, team.winAmount?.formatDouble(2))
                } else if (team.isWonBonus()) {
                    winAmount = rootView.context.getString(R.string.won_bonus, team.winBonus?.formatDouble(2))
                } else if (team.isWonMultipleGadgets()) {
                    winAmount = rootView.context.getString(R.string.won_gadgets)
                } else if (team.isWonSingleGadget()) {
                    winAmount = rootView.context.getString(R.string.won_gadget,
                        team.winGadgetList?.firstOrNull()?.gadgetInfo)
                }
                rootView.findViewById<TextView>(R.id.tv_won_prize).text = winAmount
                rootView.findViewById<TextView>(R.id.tv_won_prize).setVisibility(View.VISIBLE)
            } else {
                rootView.findViewById<TextView>(R.id.tv_won_prize).setVisibility(View.GONE)
                rootView.findViewById<TextView>(R.id.tv_you_won).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Sets the initial visibility at creation; bind then sets these same views again from the
     * team's data.
     */
    inner class WinningZoneHolder(view: View): TeamViewHolder(view){

        init {
            view.findViewById<TextView>(R.id.tv_winning_zone).setVisibility(View.VISIBLE)
            view.findViewById<TextView>(R.id.tv_won_prize).setVisibility(View.GONE)
            view.findViewById<TextView>(R.id.tv_you_won).setVisibility(View.GONE)
        }
    }

    inner class WonPrizeHolder(view: View): TeamViewHolder(view){

        init {
            view.findViewById<TextView>(R.id.tv_winning_zone).setVisibility(View.GONE)
            view.findViewById<TextView>(R.id.tv_won_prize).setVisibility(View.VISIBLE)
        }
    }

    inner class ShowMoreHolder(view: View): TeamViewHolder(view) {
        private var showMoreText: TextView

        init {
            showMoreText = view.findViewById<TextView>(R.id.tv_show_more)
            showMoreText.setOnClickListener(WonInContestClickListener(this@WonInContestAdapter))
        }

        /**
         * Ignores the team and shows the remaining count: with 7 teams, the text is formatted with
         * 4.
         */
        override fun bind(team: WinningZoneTeam?) {
            showMoreText.text = rootView.context.getString(R.string.action_show_more_winning_teams,
                                    winningTeams.size - 3)
        }
    }

}
