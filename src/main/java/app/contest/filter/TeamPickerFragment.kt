/*
 * Lets the user pick one or more teams for a contest and shows what joining will cost. refreshData
 * binds the lazily built adapter, which keeps the selection, and wires the select-all box and the
 * join and create-team buttons. Selection changes come back through onSelectionChanged and
 * select-all taps through selectAllListener. Both refresh the join text and set the box's state
 * and label while its listener is detached, so they do not trigger each other. The confirm and
 * create buttons hand this fragment to TeamSelectionConfirmClickListener and
 * CreateTeamClickListener.
 */
package app.contest.filter

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.teampicker.adapter.TeamPickerAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import java.util.ArrayList

/**
 * Team picker whose adapter reports selection changes back through ItemSelectListener. teamCount
 * defaults to dataList.size at construction and is not updated if dataList changes later.
 */
class TeamPickerFragment(
    var dataList: ArrayList<MyTeamModel>,
    var onTeamSelectListener: OnTeamSelectListener,
    var gameCategory: String,
    flag: Boolean,
    var entryFee: Double? = null,
    var joinContest: Boolean? = false,
    var createContest: Boolean? = false,
    var privateContest: Boolean? = false,
    var joinedTeamIDs: List<String> = emptyList(),
    val teamCount: Int = dataList.size,
    val maxEntries: Int = 0,
    val match: MatchModel? = null,
    val leagues: LeaguesModel? = null
) : BaseFragment2(), TeamPickerAdapter.ItemSelectListener {
    /**
     * Returned by getPageTag.
     */
    var fragmentTag = TeamPickerFragment::class.java.simpleName
    override fun refreshData() {
        // The select-all box is shown only when there is more than one team. The maxEntries check
        // below can hide it again.
        if (teamCount > 1) requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).visibility =
            View.VISIBLE
        // Runs before the adapter is attached; if the text needs a total, getViewModel builds the
        // adapter here first.
        updateJoinButton()

        requireView().findViewById<RecyclerView>(R.id.item_list).adapter = getViewModel()

        // With maxEntries 5 the label's placeholder is filled with "5".
        requireView().findViewById<TextView>(R.id.tv_max_allow_teams).text =
            getString(R.string.max_allow_entries, maxEntries.toString())
        // Hidden when the adapter holds more items than maxEntries allows. With the default
        // maxEntries of 0, any non-empty list hides it.
        if (maxEntries < getViewModel().itemCount) requireView().findViewById<MaterialCheckBox>(
            R.id.rb_select_all).visibility = View.GONE

        // The confirm listener is given this fragment, through which it can reach the adapter and
        // its selection.
        requireView().findViewById<TextView>(R.id.btn_join)
            .setOnClickListener(TeamSelectionConfirmClickListener(this))

        requireView().findViewById<MaterialButton>(R.id.btn_create_team)
            .setOnClickListener(CreateTeamClickListener(this))

        // Attached here; the two handlers below detach and reattach this same instance.
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all)
            .setOnCheckedChangeListener(selectAllListener)
        // The label names the team count, e.g. 4 teams fill the placeholder with "4".
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).text =
            getString(R.string.select_all_with_value, teamCount.toString())
    }

    /**
     * Always empty, so getScreenName returns an empty string.
     */
    val subtitle: String = ""

    fun getTotalAmountText(): String {
        // An empty selection shows "0". Otherwise the text is entryFee times the selected count as
        // a Double, e.g. 25.0 × 3 gives "75.0".
        return if (getViewModel().selectedTeams.isEmpty()) "0" else (entryFee?.times(
            getViewModel().selectedTeams.size)).toString()
    }

    /**
     * The lazy delegate builds the adapter once per fragment, so every refreshData call reattaches
     * the same instance and its selection.
     */
    private val viewModelLazy = lazy(CreateTeamAdapter(this))
    /**
     * Returns the single adapter; the first call runs CreateTeamAdapter(this) to build it.
     */
    fun getViewModel() = viewModelLazy.value

    private fun updateJoinButton() {
        // createContest wins over privateContest, which wins over joinContest. If none is true,
        // the button keeps its layout text.
        if (true == createContest) {
            // The price comes from getTotalAmountText, e.g. "75.0" for three teams at 25.0.
            requireView().findViewById<TextView>(R.id.btn_join).text =
                getString(R.string.create_contest_and_pay, getTotalAmountText())
        } else if (true == privateContest) {
            requireView().findViewById<TextView>(R.id.btn_join).text =
                getString(R.string.join_private_contest_and_pay, getTotalAmountText())
        } else if (true == joinContest) {
            // This label carries no amount.
            requireView().findViewById<TextView>(R.id.btn_join).text =
                getString(R.string.join_contest)
        }
    }

    /**
     * While the box is set here, the listener is detached so the assignment does not fire this
     * listener again. It is reattached as the last step.
     */
    private val selectAllListener: CompoundButton.OnCheckedChangeListener by lazy { CompoundButton.OnCheckedChangeListener { _, isChecked ->
        getViewModel().selectAll(isChecked)
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all)
            .setOnCheckedChangeListener(null)
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).isChecked = isChecked
        // Runs after selectAll so the total reflects the new selection.
        updateJoinButton()
        // Checked shows deselect-all; unchecked shows the team count again.
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).text =
            if (isChecked) getString(R.string.deselect_all) else getString(
                R.string.select_all_with_value, teamCount.toString())
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all)
            .setOnCheckedChangeListener(selectAllListener)
    } }

    /**
     * Called by the adapter whenever its selection changes.
     */
    override fun onSelectionChanged() {
        updateJoinButton()
        // The listener is detached so setting isChecked from the adapter state below does not
        // trigger selectAll.
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all)
            .setOnCheckedChangeListener(null)
        // Worked case: 5 teams with 2 already joined and 3 selected in multi-select mode checks
        // the box; with multiSelect false it is never checked.
        val adapter = getViewModel()
        // "Select all" is checked only when every team not yet joined is selected
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).isChecked =
            adapter.multiSelect && adapter.selectedTeams.size ==
                adapter.myTeams.count { !adapter.joinedTeamIds.contains(it.teamId.toString()) }
        // The label is read back from the checked state just computed.
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).text =
            if (requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all).isChecked) getString(
                R.string.deselect_all) else getString(R.string.select_all_with_value,
                teamCount.toString())
        // Reattached last so later user taps reach selectAll again.
        requireView().findViewById<MaterialCheckBox>(R.id.rb_select_all)
            .setOnCheckedChangeListener(selectAllListener)
    }

    override fun getScreenName(): String {
        return subtitle
    }

    override fun getPageTag(): String {
        return fragmentTag
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_picker
    }

    /**
     * Host callbacks: the chosen teams, or a request to create a new one.
     */
    interface OnTeamSelectListener {
        fun onTeamsSelected(teams: List<MyTeamModel>)

        fun onCreateTeamClicked()
    }
}
