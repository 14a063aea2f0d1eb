/*
 * Handles a state chosen from the item picker, and reselecting the current stateId does nothing. A
 * new state first clears the city field and cityId, so no city from the previous state is kept. It
 * then stores the state, shows its name, and updates the restricted-state notice.
 */
package app.dashboard.profile.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.main.ItemPickerSheet
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct

class StateSelectListener(private val activity: ProfileInfoAct) : ItemPickerSheet.OnItemChooseListener {
    override fun onItemChosen(selectedID: String) = with(activity) {
        if (stateId == selectedID) return@with

        // reset city
        findViewCached<EditTextLayout>(R.id.edt_profile_info_city).setText("")
        cityId = ""

        // state
        stateId = selectedID
        findViewCached<EditTextLayout>(R.id.edt_profile_info_state).setText(
            countryHelper.getStateName(stateId)
        )

        // setting restrict view visible as per stateId
        findViewCached<AppCompatTextView>(R.id.tv_restrict_state).apply {
            // The notice is shown only when countryHelper reports the new state as restricted, and
            // is otherwise hidden with GONE so it takes no space.
            visibility =
                if (countryHelper.isStateRestricted(stateId)) View.VISIBLE else View.GONE
        }
    }
}
