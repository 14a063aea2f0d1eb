/*
 * Shows a full-width dialog pinned to the bottom of the screen with two reminder option rows and a
 * close icon. The caller passes the sport, match, minutes left and a selection callback to the
 * constructor, and they are held in plain fields. Setup runs in lifecycle order: onCreate sets the
 * theme, onCreateDialog sizes and places the window, onCreateView inflates the layout, and
 * onActivityCreated wires the cl_15_min and cl_30_min rows and the close icon to listener objects
 * that each receive this dialog. sendReminderEvent reports a reminder choice to analytics.
 */
package app.ui.reminder.listener

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.util.AppUtils
import app.util.ScreenNames
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel
import java.util.Calendar

class MatchReminderDialog(
    gameCategory: String, matchModel: MatchModel,
    minutesLeft: Long?,
    val minuteSelectListener: OnMinuteSelectListener
) : BaseFragment() {
    val gameCategory: String = gameCategory
    val matchModel: MatchModel = matchModel
    val minutesLeft: Long? = minutesLeft
    override fun getScreenName(): String? = tag
    /**
     * Computed once per instance from the class, so every instance reports the same screen name.
     */
    private val tag: String? = ScreenNames.screenNameOf(
        MatchReminderDialog::class.java
    )

    interface OnMinuteSelectListener {
        fun onMinuteSelected()
    }

    /**
     * Time left is the match start, parsed with a full month name, 12-hour clock and AM/PM marker,
     * minus the current time in milliseconds; with no start time it is 0.
     */
    fun sendReminderEvent(reminderType: String) {
        val startTime: Long =
            if (matchModel.matchStartTime != null)
                // Example: a start 30 minutes from now gives 1800000, and a start that has already
                // passed gives a negative value.
                AppUtils.dateToMillis(matchModel.matchStartTime!!, "MMMM dd, yyyy hh:mm:ss a") -
                        Calendar.getInstance().timeInMillis
            else 0
        AppUtils.trackEvent(
            requireContext(), Event.MATCH_REMINDER.value, mapOf(
                EventProperty.REMINDER_TYPE.value to reminderType,
                EventProperty.SPORT.value to gameCategory,
                EventProperty.MATCH_ID.value to matchModel.matchId.toString(),
                EventProperty.TIME_LEFT.value to startTime
            )
        )
    }


    /**
     * Runs after onCreateView, so requireView returns the inflated reminder layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.cl_15_min)
            .setOnClickListener(ReminderFifteenMinuteClickListener(this@MatchReminderDialog))
        requireView().findViewById<ConstraintLayout>(R.id.cl_30_min)
            .setOnClickListener(ReminderThirtyMinuteClickListener(this@MatchReminderDialog))
        requireView().findViewById<ImageView>(R.id.btn_cancel)
            .setOnClickListener(ReminderCloseClickListener(this))
        // With no minutesLeft, the 30-minute option keeps its layout visibility. Otherwise a value
        // below 30 hides that option and any other value shows it.
        minutesLeft?.let {
            // Example: 29 hides the option and 30 shows it.
            if (it < 30) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_30_min).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_30_min).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val relativeLayout = RelativeLayout(activity)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialogWindow: Window? = dialog.window
        dialog.setContentView(relativeLayout)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        // Throws here if the dialog has no window.
        dialogWindow!!.attributes = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_match_reminder, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
