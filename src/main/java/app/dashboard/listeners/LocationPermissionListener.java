/*
 * Requests fine location permission when the dialog button is pressed. It builds a request for the
 * home activity, then starts it with a SuccessCallbackListener that holds the same activity.
 */
package app.dashboard.listeners;

import android.Manifest;
import android.content.DialogInterface;

import app.permission.PermissionRequest;
import app.permission.PermissionRequester;
import app.util.AppUtils;

import com.tornera.fantasy.main.dashboard.HomeAct;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {

    public final HomeAct activity;

    public LocationPermissionListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeAct homeAct = activity;
        PermissionRequest requester = AppUtils.createPermissionRequest(homeAct,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // The request is cast to PermissionRequester to start it, so a request of another type
        // would throw ClassCastException.
        SuccessCallbackListener callback = new SuccessCallbackListener(homeAct);
        ((PermissionRequester) requester).requestPermissions(callback);
    }
}
