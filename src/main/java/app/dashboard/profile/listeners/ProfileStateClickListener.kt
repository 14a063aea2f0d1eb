package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

import java.util.ArrayList;

import app.main.ItemPickerSheet;
import app.main.PickerItem;
import app.network3.hideKeyboard;

/**
 * An implementation for handling state selection in ProfileInfoAct.
 * This listener is responsible for displaying the state picker sheet and handling the selected state.
 *
 * @property activity The instance of ProfileInfoAct invoking this listener.
 */
class ProfileStateClickListener(private val activity: ProfileInfoAct) : View.OnClickListener
{
    /**
     * Handles the state selection event in user profile information.
     * Displays the state picker sheet and updates the selected state.
     */
    override fun onClick(view: View?)
    {
        // Closes the keyboard first so it is not left open over the picker sheet.
        activity.hideKeyboard()

        // States are listed for initialFlag. The stored stateId is handed to the sheet as the
        // current choice.
        val stateItemModelList: ArrayList<PickerItem> = activity.countryHelper.getStateItemModel(activity.initialFlag)

        // A new sheet replaces profileBinder on every click, and a picked state is delivered to
        // StateSelectListener.
        val profileBinder = ItemPickerSheet(
            stateItemModelList,
            activity.stateId,
            StateSelectListener(activity)
        )

        activity.profileBinder = profileBinder

        if (profileBinder.isAdded) return

        profileBinder.show(activity.supportFragmentManager, profileBinder.tag)
    }
}
