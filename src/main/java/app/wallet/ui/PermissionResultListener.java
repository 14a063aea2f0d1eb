/*
 * Permission callback for a DepositFragment that starts a location fetch once the requested
 * permission is granted.
 */
package app.wallet.ui;

import app.permission.PermissionResult;
import app.permission.PermissionResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultListener implements PermissionResultCallback {
    public final DepositFragment host;

    @Override
    public final void onResult(PermissionResult permissionResult) {
        DepositFragment host = this.host;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // A denied result does nothing: no location is fetched and no message is shown here.
        if (permissionResult.isGranted()) {
            host.fetchLocation();
        }
    }

    public PermissionResultListener(DepositFragment host) {
        this.host = host;
    }
}
