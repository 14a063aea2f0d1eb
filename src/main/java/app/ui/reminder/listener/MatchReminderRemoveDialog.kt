/*
 * Shows a bottom-anchored, full-width confirmation dialog for removing a match reminder, with text
 * naming both teams. The match is stored in the fragment arguments and read back on each access,
 * while the removal callback lives only in a nullable field. Setup follows lifecycle order:
 * onCreate sets the theme, onCreateDialog sizes and places the window, onCreateView inflates the
 * layout, and onActivityCreated fills in the text and wires the remove button and close icon to
 * listener objects that receive this dialog.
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
import android.widget.TextView
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel

class MatchReminderRemoveDialog() : BaseFragment() {
    /**
     * The match travels in the arguments, so the fragment manager can re-create the dialog. The
     * listener is not kept then, and the reminder is removed without it.
     */
    constructor(matchModel: MatchModel, onRemoveReminderListener: OnRemoveReminderListener) : this() {
        // The key must be the same one that matchModel reads back.
        arguments = bundleOf("matchModel" to matchModel)
        this.onRemoveReminderListener = onRemoveReminderListener
    }

    /**
     * requireArguments throws when no arguments were set, as happens when only the no-argument
     * constructor is used.
     */
    val matchModel get() = requireArguments().getSerializable("matchModel") as MatchModel
    /**
     * Stays null when the fragment is built through the no-argument constructor.
     */
    var onRemoveReminderListener: OnRemoveReminderListener? = null

    override fun getScreenName(): String? = null

    interface OnRemoveReminderListener {
        fun onRemoveReminder()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Formats the match title from both teams' short names, then puts that title into the
        // confirmation string.
        requireView().findViewById<TextView>(R.id.tv_confirmation).text =
            requireContext().getString(
                R.string.label_reminder_remove_confirmation,
                getString(
                    R.string.match_title,
                    matchModel.teamA?.teamShortName, matchModel.teamB?.teamShortName
                )
            )

        // Both click listeners get this dialog as their owner.
        requireView().findViewById<MaterialButton>(R.id.btn_remove)
            .setOnClickListener(ReminderRemoveClickListener(this))
        requireView().findViewById<ImageView>(R.id.btn_cancel)
            .setOnClickListener(ReminderDismissClickListener(this))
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
        // Set before onCreateDialog runs so the bottom-sheet theme applies to the dialog it
        // builds.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_match_reminder_remove, container, false)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
