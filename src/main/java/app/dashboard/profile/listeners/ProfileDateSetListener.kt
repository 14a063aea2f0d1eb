package app.dashboard.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

/**
 * An implementation for handling date selection in ProfileInfoAct.
 * This listener is responsible for updating the selected date and setting it in the corresponding UI element.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileDateSetListener(private val activity: ProfileInfoAct) : DatePickerDialog.OnDateSetListener
{
    /**
     * Handles the date selection event in ProfileInfoAct.
     * Updates the selected date and sets it in the corresponding UI element.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int)
    {
        // The month arrives zero-based (0 is January). setDate takes day, month and year, the
        // reverse of this callback's order.
        activity.dobHolder.setDate(dayOfMonth, month, year)
        // The field shows dobHolder's formatted date, not the raw picker values.
        activity.findViewById<EditTextLayout>(R.id.edt_profile_info_dob).setText(activity.dobHolder.date)
    }
}
