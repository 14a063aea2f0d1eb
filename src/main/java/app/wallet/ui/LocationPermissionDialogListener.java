/*
 * Dialog button handler on the deposit screen that starts a runtime request for fine location
 * permission.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import app.permission.PermissionRequester;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DepositFragment depositFragment = this.fragment;
        int i2 = DepositFragment.NO_REQUEST_CODE;
        // The request goes through the app's PermissionRequester for ACCESS_FINE_LOCATION. Its
        // outcome is delivered to a PermissionResultListener bound to the same fragment, not back
        // to this dialog.
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        ((PermissionRequester) AppUtils.createPermissionRequest(depositFragment.requireActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"})).requestPermissions(new PermissionResultListener(depositFragment));
    }

    public LocationPermissionDialogListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
