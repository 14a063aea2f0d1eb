/*
 * Dialog retry handler that calls checkLocationPermission on the home activity again. Each press
 * restarts the permission check, whichever button fired.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRetryClickListener implements DialogInterface.OnClickListener {

    public final HomeAct activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeAct this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.checkLocationPermission();
    }

    public HomeRetryClickListener(HomeAct activity) {
        this.activity = activity;
    }
}
