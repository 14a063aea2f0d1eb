package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

import app.main.ItemPickerSheet;
import app.network3.hideKeyboard;

/**
 * An implementation for handling city selection in ProfileInfoAct.
 * This listener is responsible for displaying the city picker sheet and handling the selected city.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileCityClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the city selection event in user profile information.
     * Displays the city picker sheet and updates the selected city.
     */
    override fun onClick(view: View?)
    {
        activity.hideKeyboard()

        // Cities are listed for the stored stateId, so the list follows the state picked last.
        val cityItemModelList = activity.countryHelper.getCityItemModel(activity.stateId)

        // The current cityId goes in as the existing choice, and a picked city is delivered to
        // CitySelectListener.
        val profileBinder = ItemPickerSheet(
            cityItemModelList,
            activity.cityId,
            CitySelectListener(activity)
        )

        activity.profileBinder = profileBinder

        if (profileBinder.isAdded) return

        profileBinder.show(activity.supportFragmentManager, profileBinder.tag)
    }
}
