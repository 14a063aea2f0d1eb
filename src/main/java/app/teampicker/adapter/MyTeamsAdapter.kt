/*
 * Lists MyTeamModel rows and forwards share, view, copy and edit taps to a MyTeamClickListener.
 * initViews in each holder wires the click handlers and sets base visibility from the match
 * status, hideSelector and readOnly. onBindViewHolder then binds the team and adjusts the points
 * line, lineup warning, share icon and player container for each status. Later checks overwrite
 * earlier ones on the same view, so the order of the steps decides what is finally shown.
 */
package app.teampicker.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.matchdetail.ui.MyTeamsFragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import kotlinx.android.synthetic.main.row_my_team.view.*

class MyTeamsAdapter(
    context: Context,
    private var myTeamsList: ArrayList<MyTeamModel>,
    private var myTeamClickListeners: MyTeamClickListener,
    private val matchStatus: MatchStatus,
    private val gameCategory: String,
    private var showLineups: Boolean,
    private val readOnly: Boolean = false,
    private val rowLayout: Int = R.layout.row_my_team,
    private var hideSelector: Boolean = false,
    private var hideTeamPlayers: Boolean = false,
) : RecyclerView.Adapter<MyTeamsAdapter.MyTeamViewHolder>() {

    // Receiver of row taps; each method gets the tapped team and its adapter position, and both
    // the row root and the view icon call onView.
    interface MyTeamClickListener {
        fun onShare(teamModel: MyTeamModel, position: Int)
        fun onView(teamModel: MyTeamModel, position: Int)
        fun onCopy(teamModel: MyTeamModel, position: Int)
        fun onEdit(teamModel: MyTeamModel, position: Int)
    }

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return myTeamsList.size
    }

    override fun onBindViewHolder(holder: MyTeamViewHolder, position: Int) {
        val teamModel = myTeamsList[position]
        val view = holder.itemView

        holder.bindTeam(view, teamModel)
        // Any status other than Upcoming shows a points line built from getTeamPoints; for Live
        // the text is replaced further down with totalPoints.
        if (matchStatus != MatchStatus.Upcoming) {
            view.tv_team_points.apply {
                text = "${context.getString(R.string.points_)} ${teamModel.getTeamPoints()}"
                visibility = View.VISIBLE
            }
        }
        // Counts players whose show flag is false; the lineup card appears only for upcoming
        // matches with showLineups on and at least one such player, e.g. a count of 2 yields the
        // plural text for 2.
        teamModel.playerList.count { !it.show }.apply {
            if (matchStatus == MatchStatus.Upcoming && showLineups && this > 0) {
                view.cv_lineups.visibility = View.VISIBLE
                view.players_not_in_lineups.text = view.context.resources.getQuantityString(
                    R.plurals.players_not_in_lineup, this, this
                )
            } else {
                view.cv_lineups.visibility = View.GONE
            }
        }
        // Hiding the player container here also blocks the share icon in the next check, which
        // requires hideTeamPlayers to be false.
        if (hideTeamPlayers) {
            view.team_player_cont.visibility = View.GONE
        }

        // The share icon appears only on the My Teams tab, which shares teams, and when team
        // players are not hidden.
        if (myTeamClickListeners is MyTeamsFragment && !hideTeamPlayers) {
            view.iv_my_team_share.visibility = View.VISIBLE
        }
        // Live rows swap the player container for the points view and rewrite the points text
        // through my_teams_point with totalPoints.
        if (matchStatus == MatchStatus.Live) {
            view.team_player_cont.visibility = View.GONE
            view.team_player_point.visibility = View.VISIBLE
            view.tv_team_points.text =
                view.context.getString(R.string.my_teams_point, "${myTeamsList[position].totalPoints}")
            // Context.getColor needs API 23, so older versions tint the share icon with a multiply
            // color filter resolved through ContextCompat instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ImageViewCompat.setImageTintList(view.iv_my_team_share, ColorStateList.valueOf(view.context.getColor(R.color.colorPrimary)))
            } else {
                view.iv_my_team_share.setColorFilter(ContextCompat.getColor(view.context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
            }
        }

        // Completed and InReview rows show the points view but keep the getTeamPoints text set
        // earlier.
        if (matchStatus == MatchStatus.Completed || matchStatus == MatchStatus.InReview) {
            view.team_player_point.visibility = View.VISIBLE
        }
    }

    // rowLayout defaults to row_my_team; any replacement must contain the same view ids, since the
    // synthetic lookups find views by id.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTeamViewHolder {
        return MyTeamViewHolder(
            inflater.inflate(rowLayout, parent, false)
        )
    }

    // Inner, so it can read myTeamsList, the listener and the flags; gameCategory is handed to the
    // base holder.
    inner class MyTeamViewHolder(view: View) : app.teampicker.adapter.MyTeamViewHolder(view, gameCategory),
        View.OnClickListener {

        override fun onClick(p0: View?) {
            // adapterPosition is -1 when the holder has no bound position; the size check also
            // drops taps whose position lies past the end of the list.
            if (adapterPosition != -1 && myTeamsList.size > adapterPosition) {
                val teamModel = myTeamsList[adapterPosition]
                // Taps are routed by view id; any other id is ignored.
                when (p0?.id) {
                    R.id.root_view -> {
                        myTeamClickListeners.onView(teamModel, adapterPosition)
                    }
                    R.id.iv_edit_team -> {
                        myTeamClickListeners.onEdit(teamModel, adapterPosition)
                    }
                    R.id.iv_copy_team -> {
                        myTeamClickListeners.onCopy(teamModel, adapterPosition)
                    }
                    R.id.iv_view_team -> {
                        myTeamClickListeners.onView(teamModel, adapterPosition)
                    }
                    R.id.iv_my_team_share -> {
                        myTeamClickListeners.onShare(teamModel, adapterPosition)
                    }
                }
            }
        }

        /**
         * Edit is first made visible, then the status, hideSelector and readOnly checks may hide
         * it in that order, so readOnly has the last word.
         */
        override fun initViews(view: View) {
            view.root_view.setOnClickListener(this)
            view.iv_edit_team.visibility = View.VISIBLE
            view.iv_edit_team.setOnClickListener(this)
            view.iv_copy_team.setOnClickListener(this)
            view.iv_view_team.setOnClickListener(this)
            view.iv_my_team_share.setOnClickListener(this)

            // Upcoming hides both points views and shows the edit, copy and view icons; every
            // other status hides those icons and the player container.
            if (matchStatus == MatchStatus.Upcoming) {
                view.team_player_point.visibility = View.GONE
                view.tv_team_points.visibility = View.GONE
                view.iv_edit_team.visibility = View.VISIBLE
                view.iv_copy_team.visibility = View.VISIBLE
                view.iv_view_team.visibility = View.VISIBLE
            } else {
                view.iv_edit_team.visibility = View.GONE
                view.iv_copy_team.visibility = View.GONE
                view.iv_view_team.visibility = View.GONE
                view.team_player_cont.visibility = View.GONE
            }
            if (hideSelector) {
                view.img_team_selector.visibility = View.GONE
                view.iv_my_team_share.visibility = View.GONE
            }
            // setOnClickListener above makes the root clickable, so isClickable must be cleared
            // after it; readOnly also hides every action icon and the selector.
            if (readOnly) {
                view.root_view.isClickable = false
                view.iv_edit_team.visibility = View.GONE
                view.iv_copy_team.visibility = View.GONE
                view.iv_view_team.visibility = View.GONE
                view.iv_my_team_share.visibility = View.GONE
                view.img_team_selector.visibility = View.GONE
            }
        }

    }
}
