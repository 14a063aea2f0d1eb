/*
 * Dialog button handler that opens the system app-details settings page, using the home activity
 * as the context.
 */
package app.dashboard.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final HomeAct activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The package in the URI is a fixed literal rather than read from the context, and the
        // intent adds no flags, so the settings page opens on the current task.
        this$0.startActivity(new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.tornera.fantasy")
        ));
    }

    public OpenSettingsClickListener(HomeAct activity) {
        this.activity = activity;
    }
}
