/*
 * Dialog button handler that opens the system location settings screen over the deposit fragment's
 * activity.
 */
package app.wallet.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    public LocationSettingsListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        int requestCode = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS. The screen
        // is started with startActivity, not for a result.
        fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), null);
    }
}
