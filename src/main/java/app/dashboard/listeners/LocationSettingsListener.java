/*
 * Sends the user to the system location source settings screen when the dialog button is pressed,
 * starting it from the home activity; the button pressed is not checked.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tornera.fantasy.main.dashboard.HomeAct;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final HomeAct activity;

    public LocationSettingsListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeAct homeAct = activity;
        homeAct.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
