package app.dashboard.profile.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

import java.util.Calendar;

import app.network3.hideKeyboard;

/**
 * An implementation for handling date of birth click events in ProfileInfoAct.
 * This listener is responsible for displaying the date picker dialog for selecting the date of birth.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileDobClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the date of birth click event in ProfileInfoAct.
     * Displays the date picker dialog with appropriate date limits.
     */
    override fun onClick(view: View?)
    {
        activity.hideKeyboard()

        // No picker opens until the profile's user has loaded, since the dialog starts from
        // dobHolder.
        if (activity.resProfile.user == null) return

        // DatePickerDialog months are zero-based, so dobHolder.month must be 0 to 11.
        val datePicker = DatePickerDialog(
            activity,
            ProfileDateSetListener(activity),
            activity.dobHolder.year,
            activity.dobHolder.month,
            activity.dobHolder.day
        )

        // The latest allowed birth date is today 18 years ago and the earliest is 80 years ago.
        // That leaves a 62-year window.
        val maxDate: Calendar = Calendar.getInstance()
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 18)

        val minDate: Calendar = Calendar.getInstance()
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 80)

        datePicker.datePicker.maxDate = maxDate.timeInMillis
        datePicker.datePicker.minDate = minDate.timeInMillis
        activity.datePicker = datePicker

        // Avoids showing the dialog a second time while it is already on screen.
        if (!datePicker.isShowing) datePicker.show()
    }
}
