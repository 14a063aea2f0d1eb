/*
 * A dialog that reuses the team picker layout so the user can swap one team for another. onCreate
 * sets the dialog theme, onCreateView inflates the picker layout, and onActivityCreated relabels
 * join as switch, hides team creation and attaches a TeamPickerAdapter built on first use over
 * dataList. onCreateDialog makes the window full width and white, anchored to the top and offset
 * by the action bar height. The join button's clicks go to TeamSelectClickListener with this
 * dialog, and it becomes enabled once the adapter reports a selection change.
 */
package app.contest.filter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.teampicker.adapter.TeamPickerAdapter
import app.util.AppUtils
import app.util.ScreenNames
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamModel

/**
 * Lists dataList so the user can switch to another team. joinedTeamIDs is passed to the adapter.
 */
class TeamSwitchDialog(
    var dataList: ArrayList<MyTeamModel>,
    var onTeamSelectListener: OnTeamSelectListener,
    var gameCategory: String,
    var joinedTeamIDs: List<String>
) : BaseFragment(), TeamPickerAdapter.ItemSelectListener {

    /**
     * Empty when ScreenNames has no name for this class; returned by getScreenName.
     */
    private val logTag: String = ScreenNames.screenNameOf(TeamSwitchDialog::class.java) ?: ""

    /**
     * Built on first use because requireContext needs the fragment to be attached, which it is not
     * at construction.
     */
    val teamAdapter: TeamPickerAdapter by AppUtils.lazyValue {
        // Passing this as the adapter's ItemSelectListener routes selection changes to
        // onSelectionChanged below.
        TeamPickerAdapter(
            requireContext(),
            dataList,
            gameCategory,
            this,
            joinedTeamIDs,
            false,
            0
        )
    }

    /**
     * Join starts as set by the layout and is enabled as soon as a selection changes.
     */
    override fun onSelectionChanged() {
        requireView().findViewById<TextView>(R.id.btn_join).isEnabled = true
    }

    /**
     * Inflates the shared picker layout, which onActivityCreated then adjusts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.frg_team_picker, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(
            STYLE_NORMAL,
            androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog
        )
    }

    /**
     * Runs after onCreateView, so requireView is available for the edits below.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The picker layout is reused: join is relabelled as switch, and team creation is hidden.
        requireView().findViewById<TextView>(R.id.btn_join).setText(R.string.switch_team)
        requireView().findViewById<TextView>(R.id.btn_create_team).visibility = View.GONE
        // First read of teamAdapter, by which time the fragment is attached and requireContext
        // works.
        requireView().findViewById<RecyclerView>(R.id.item_list).adapter = teamAdapter
        requireView().findViewById<TextView>(R.id.btn_join)
            .setOnClickListener(TeamSelectClickListener(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog already carries the style set in onCreate.
        val dialog = super.onCreateDialog(savedInstanceState)
        val container = RelativeLayout(activity)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val window = dialog.window
        dialog.setContentView(container)
        // The window is full width, wraps its height, has a white background, and is pinned to the
        // top below the action bar.
        window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // The attributes are copied out, changed and assigned back, because the window applies
        // them on assignment.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        val p = window.attributes
        p.x = 0
        val typedValue = TypedValue()
        // If actionBarSize does not resolve, typedValue.data stays 0, so the offset is 0 px.
        val actionBarHeight: Int = if (requireActivity().theme.resolveAttribute(
                android.R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )
        } else {
            TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )
        }
        // With Gravity.TOP, y is the distance from the top; e.g. a 56dp action bar at density 3.0
        // gives 168 px.
        p.y = actionBarHeight
        window.attributes = p
        window.setGravity(Gravity.TOP)
        return dialog
    }

    override fun getScreenName() = logTag

    /**
     * Receives the single team chosen to switch to.
     */
    interface OnTeamSelectListener {
        fun onTeamSelected(team: MyTeamModel)
    }

    override fun clearViewCache() = Unit

}
