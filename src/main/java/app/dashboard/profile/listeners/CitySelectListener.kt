/*
 * Handles a city chosen from the item picker: choosing the current cityId again does nothing, and
 * any other choice replaces cityId and shows the city's name in the city field.
 */
package app.dashboard.profile.listeners

import app.main.ItemPickerSheet
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct

class CitySelectListener(private val activity: ProfileInfoAct) : ItemPickerSheet.OnItemChooseListener {
    override fun onItemChosen(selectedID: String) = with(activity) {
        if (cityId == selectedID) return@with
        cityId = selectedID
        findViewCached<EditTextLayout>(R.id.edt_profile_info_city).setText(
            countryHelper.getCityName(cityId)
        )

    }
}
