/*
 * Lists the user's teams for picking, either one at a time or, with multiSelect, up to
 * maxSelections of them. onCreateViewHolder creates the rows, and onBindViewHolder fills them,
 * highlighting teams in selectedTeams and dimming teams whose id is in joinedTeamIds. A tap
 * reaches TeamViewHolder.onClick, which edits selectedTeams, rebinds the affected rows and calls
 * itemSelectListener; selectAll does the same for the whole list. Teams are always matched by
 * teamId, never by instance.
 */
package app.teampicker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar
import com.tornera.fantasy.FantasyApp
import kotlinx.android.synthetic.main.row_my_team_picker.view.*

class TeamPickerAdapter(
    context: Context,
    @JvmField var myTeams: ArrayList<MyTeamModel>,
    val gameCategory: String,
    @JvmField var itemSelectListener: ItemSelectListener,
    @JvmField val joinedTeamIds: List<String>,
    @JvmField val multiSelect: Boolean,
    val maxSelections: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Set in init from the constructor's context, which is not kept; onCreateViewHolder inflates
    // every row with it.
    var inflater: LayoutInflater
    // Exposed as a field and read in onBindViewHolder to highlight rows; it is an ArrayList, so
    // its order follows the taps, or the list order after selectAll.
    @JvmField
    var selectedTeams: MutableList<MyTeamModel> = arrayListOf()

    /** Selects every team not yet in the league, up to maxSelections, or clears the selection. */
    fun selectAll(select: Boolean) {
        selectedTeams.clear()
        // Example: teams 5, 4, 3, 2 after the sort, joined "4" and maxSelections 2. The filter
        // leaves 5, 3, 2 and take keeps 5 and 3. With maxSelections 0 nothing is selected.
        if (select) selectedTeams.addAll(myTeams.filter { it.teamId.toString() !in joinedTeamIds }.take(maxSelections))
        // Every row is rebound because any of them may change, and the listener is told even when
        // the selection ends up empty.
        notifyDataSetChanged()
        itemSelectListener.onSelectionChanged()
    }

    init {
        // Sorts the caller's list in place, descending by teamId as strings, so "9", "2", "10"
        // stays in that order. A null teamId on the left counts as equal, and on the right
        // compares as "".
        myTeams.sortWith(Comparator { teamA, teamB -> teamB.teamId?.compareTo(teamA.teamId ?: "") ?: 0 })
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return myTeams.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a TeamViewHolder, so this cast holds.
        holder as TeamViewHolder
        val model = myTeams[position]
        holder.bindTeam(holder.itemView, model)

        // Selection is matched by teamId rather than by instance, so a rebound row stays
        // highlighted.
        holder.itemView.isSelected =
            selectedTeams.map { it.teamId }.contains(model.teamId)

        // toString makes a null teamId compare as "null". Joined teams are dimmed and cannot be
        // tapped.
        val containsJoinedTeam = model.teamId.toString() in joinedTeamIds
        holder.itemView.ll_main.isEnabled = !containsJoinedTeam
        holder.itemView.ll_main.alpha = if (!containsJoinedTeam) 1.0f else 0.6f
        holder.itemView.img_team_selector.isEnabled = !containsJoinedTeam
        holder.itemView.ll_title.isEnabled = !containsJoinedTeam
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false: the parent only lends layout params, and RecyclerView adds the
        // row itself.
        val view = inflater.run {
            inflate(R.layout.row_my_team_picker, parent, false)
        }
        return TeamViewHolder(view)
    }

    inner class TeamViewHolder(view: View) : MyTeamViewHolder(view, gameCategory),
        View.OnClickListener {

        /**
         * All three views share this listener, so a tap anywhere on the row acts the same.
         */
        override fun initViews(view: View) {
            view.ll_main.setOnClickListener(this)
            view.img_team_selector.setOnClickListener(this)
            view.ll_title.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The position is -1 while the row is detached or pending layout, so a stale tap is
            // ignored.
            if (adapterPosition == -1 || myTeams.size <= adapterPosition)
                return
            val model = myTeams[adapterPosition]
            when (view?.id) {
                R.id.ll_main, R.id.img_team_selector, R.id.ll_title -> {
                    // Example with maxSelections 2 and two teams picked: tapping a third shows the
                    // error snackbar and keeps the two, while tapping a picked one removes it even
                    // at the limit.
                    if (multiSelect) {
                        // Toggle selection
                        val isSelected = selectedTeams.any { it.teamId == model.teamId }
                        if (isSelected) {
                            selectedTeams.removeAll { it.teamId == model.teamId }
                        } else {
                            // Check max limit
                            if (selectedTeams.size >= maxSelections) {
                                val message = view!!.context.getString(
                                    R.string.select_only_n_teams, maxSelections
                                )
                                val snackbar = TopSnackbar.make(view, message, 0)
                                snackbar.layout?.background = ContextCompat.getDrawable(
                                    FantasyApp.instance, R.drawable.top_snackbar_error_container
                                )
                                snackbar.show()
                            } else {
                                selectedTeams.add(model)
                            }
                        }
                        // The row is rebound and the listener told even when the limit blocked the
                        // add.
                        notifyItemChanged(adapterPosition)
                        itemSelectListener.onSelectionChanged()
                    } else {
                        // Single-select mode: tapping the selected team again clears the
                        // selection.
                        val prevModel = selectedTeams.firstOrNull()
                        val prevId = prevModel?.teamId
                        // Example: the team at row 1 is selected and row 4 is tapped. The
                        // selection becomes row 4's team, and rows 1 and 4 rebind. Tapping row 4
                        // again leaves the selection empty.
                        val prev = myTeams.indexOfFirst { it.teamId == prevId }
                        selectedTeams.clear()
                        if (prevId != model.teamId) {
                            selectedTeams.add(model)
                        }
                        // The previous row is refreshed so its highlight clears. It is skipped
                        // when that team is no longer in the list.
                        if (prev != -1)
                            notifyItemChanged(prev)
                        notifyItemChanged(adapterPosition)
                        itemSelectListener.onSelectionChanged()
                    }
                }
            }
        }
    }

    // Called with no arguments after every change from selectAll or a tap, so the new state is
    // read from selectedTeams.
    interface ItemSelectListener {
        fun onSelectionChanged()
    }
}
