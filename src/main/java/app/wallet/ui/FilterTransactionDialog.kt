/*
 * Bottom-sheet dialog for choosing a transaction date filter, either one of three preset periods
 * or a custom from/to range. The preset checkboxes act as a single-choice group through
 * radioCheckedListener, which also clears any chosen dates, while applying a date unchecks every
 * preset, so a range and a preset exclude each other. FromDateSetter and ToDateSetter forward
 * picker results to applyFromDate and applyToDate, which keep start-of-day and end-of-day Calendar
 * values in fromDate and toDate. The close, clear, apply and date-row clicks are handed to
 * separate listener classes that receive this dialog.
 */
package app.wallet.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R
import java.util.Calendar
import app.base.BaseFragment
import app.util.ScreenNames
import app.util.formatDate

/**
 * selectedFilter is the filter to show as already chosen once the view exists. onFilterSelected is
 * exposed as a plain Java field so other classes can read it.
 */
class FilterTransactionDialog(val selectedFilter: DateFilter,
                              @JvmField val onFilterSelected: (DateFilter) -> Unit) : BaseFragment(){
    /**
     * Start of the custom range at 00:00:00 of the picked day, or null when no start is chosen or
     * after clearDates.
     */
    @JvmField
    var fromDate: Calendar? = null
    /**
     * End of the custom range at 23:59:59 of the picked day, or null when unset.
     */
    @JvmField
    var toDate: Calendar? = null
    /**
     * Every lookup here uses requireView(), so wiring must wait until the view exists. The three
     * presets get different wrapper classes around the same radioCheckedListener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val container = this
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener(FilterClickListener(container))
        requireView().findViewById<CheckBox>(R.id.rb_this_week).setOnCheckedChangeListener(CheckedChangeDelegate2(radioCheckedListener))
        requireView().findViewById<CheckBox>(R.id.rb_this_month).setOnCheckedChangeListener(CheckedChangeDelegate(radioCheckedListener))
        requireView().findViewById<CheckBox>(R.id.rb_this_year).setOnCheckedChangeListener(CheckedChangeWrapper(radioCheckedListener))
        requireView().findViewById<ConstraintLayout>(R.id.cl_from_date).setOnClickListener(DatePickerOpenClick(this))
        requireView().findViewById<ConstraintLayout>(R.id.cl_to_date).setOnClickListener(DatePickerClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.btn_clear_all).setOnClickListener(ReloadClickListener(this))
        requireView().findViewById<TextView>(R.id.btn_apply).setOnClickListener(DateFilterClickListener(this))
        // Restoring runs after the listeners are set, so the preset clicks below go through
        // radioCheckedListener. A custom range with only one end known restores only that end. Any
        // other filter leaves every box unchecked and both dates empty.
        when(selectedFilter) {
            is DateFilter.CustomRange -> {
                // Each millisecond timestamp is split into year, zero-based month and day through
                // a Calendar in the default time zone. applyFromDate then rebuilds that day at
                // midnight, so the stored time of day is dropped.
                selectedFilter.timeRange.first?.let {
                    applyFromDate(it.let { it1 -> Calendar.getInstance().apply {
                        timeInMillis = it1
                    } }.get(Calendar.YEAR), it.let { it2 -> Calendar.getInstance().apply {
                        timeInMillis = it2
                    } }.get(Calendar.MONTH), it.let { it2 -> Calendar.getInstance().apply {
                        timeInMillis = it2
                    } }.get(Calendar.DAY_OF_MONTH))
                }
                // The end is split the same way, and applyToDate sets it to 23:59:59. For example,
                // a stored 10:00 on 5 March comes back as 5 March 23:59:59.
                selectedFilter.timeRange.second?.let {
                    applyToDate(it.let { it3 -> Calendar.getInstance().apply {
                        timeInMillis = it3
                    } }.get(Calendar.YEAR), it.let { it4 -> Calendar.getInstance().apply {
                        timeInMillis = it4
                    } }.get(Calendar.MONTH), it.let { it4 -> Calendar.getInstance().apply {
                        timeInMillis = it4
                    } }.get(Calendar.DAY_OF_MONTH))
                }
            }
            // performClick toggles the unchecked box to checked, which fires its checked-change
            // listener, clearing the dates and unchecking the other presets.
            DateFilter.ThisWeek -> requireView().findViewById<CheckBox>(R.id.rb_this_week).performClick()
            DateFilter.ThisMonth -> requireView().findViewById<CheckBox>(R.id.rb_this_month).performClick()
            DateFilter.ThisYear -> requireView().findViewById<CheckBox>(R.id.rb_this_year).performClick()
            else -> {
            }
        }

    }

    /**
     * Uses an empty full-size RelativeLayout as content, then stretches the window to full width
     * with wrap-content height and pins it to the bottom of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val container = RelativeLayout(activity)
        container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        val window = dialog.window
        dialog.setContentView(container)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window!!.attributes = window.attributes
        window.setGravity(Gravity.BOTTOM)

        return dialog
    }

    /**
     * The style is set here, before onCreateDialog builds the dialog, so the bottom-sheet theme
     * applies to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                STYLE_NORMAL,
                R.style.CustomBottomSheetDialogTheme
        )
    }

    /**
     * Resets the custom range: both dates become null and both labels lose their text and selected
     * state. radioCheckedListener calls this whenever a preset is checked.
     */
    fun clearDates() {
        fromDate = null
        toDate = null
        requireView().findViewById<TextView>(R.id.tv_from).text = null
        requireView().findViewById<TextView>(R.id.tv_from).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_to).text = null
        requireView().findViewById<TextView>(R.id.tv_to).isSelected = false
    }

    /**
     * Unchecks every child of radio_group, and each child must be a CompoundButton or the cast
     * throws. Unchecking fires the listeners, but radioCheckedListener ignores isChecked false.
     */
    fun clearRadioButtons() {
        requireView().findViewById<LinearLayout>(R.id.radio_group).children.forEach { (it as CompoundButton).isChecked = false }
    }
    /**
     * Skips showing while the fragment is already added, so a repeated call does not add it a
     * second time.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    // Checking one option clears the dates and unchecks the other options
    val radioCheckedListener = { buttonView: CompoundButton, isChecked: Boolean ->
        if (isChecked) {
            // The dates are cleared first, then every other checked child is unchecked. Each
            // uncheck re-enters this listener with isChecked false, which does nothing, so no loop
            // occurs.
            clearDates()
            val radioGroup = requireView().findViewById<LinearLayout>(R.id.radio_group) as ViewGroup
            radioGroup.children.filter { it != buttonView }.forEach { (it as CompoundButton).apply { if (this.isChecked) it.isChecked = false } }

        }
    }

    /**
     * Opens on date, or on today when date is null. The picked values go to dateSetter through
     * DateSetDelegate, where dateSetter is any (year, month, day) function such as FromDateSetter.
     */
    fun createDatePickerDialog(date: Calendar?, dateSetter: (Int, Int, Int) -> Unit): DatePickerDialog {
        val calendar = date ?: Calendar.getInstance()
        return DatePickerDialog(requireContext(), DateSetDelegate(dateSetter),
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
        )
    }
    /**
     * Stores the start of the custom range and shows it as dd/MM/yyyy. Month is zero-based as in
     * Calendar. Picking a date unchecks every preset, since a range and a preset cannot both be
     * active.
     */
    fun applyFromDate(year: Int, month: Int, day: Int) {

        // Setting 00:00:00 makes the range include the whole first day.
        val date = Calendar.getInstance().apply {
            set(year, month, day, 0, 0, 0)
        }
        fromDate = date
        requireView().findViewById<TextView>(R.id.tv_from).text = formatDate(date.time,"dd/MM/yyyy")
        requireView().findViewById<TextView>(R.id.tv_from).isSelected = true
        clearRadioButtons()
    }
    fun applyToDate(year: Int, month: Int, day: Int) {
        // Setting 23:59:59 makes the range cover the whole last day; for example, picking 5 March
        // gives 5 March 23:59:59.
        val date = Calendar.getInstance().apply {
            set(year, month, day, 23, 59, 59)
        }
        toDate = date
        requireView().findViewById<TextView>(R.id.tv_to).text = formatDate(date.time,"dd/MM/yyyy")
        requireView().findViewById<TextView>(R.id.tv_to).isSelected = true
        clearRadioButtons()
    }

    /**
     * Screen name derived from the class and returned by getScreenName.
     */
    val TAG = ScreenNames.screenNameOf(FilterTransactionDialog::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frg_filter_transaction, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    override fun getScreenName(): String? {
        return TAG
    }
}
