/*
 * Permission callback that starts the AppUpdateHelper download once every requested permission is
 * granted.
 */
package app.session;

import com.tornera.fantasy.helper.AppUpdateHelper;

import app.permission.PermissionResult;
import app.permission.PermissionResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdatePermissionListener implements PermissionResultCallback {
    public final AppUpdateHelper appUpdateHelper;

    public AppUpdatePermissionListener(AppUpdateHelper helper) {
        this.appUpdateHelper = helper;
    }

    @Override // app.permission.PermissionResultCallback
    public final void onResult(PermissionResult result) {
        AppUpdateHelper appUpdateHelper = this.appUpdateHelper;
        Intrinsics.checkNotNullParameter(appUpdateHelper, "this$0");
        // A null result, an empty grant array or any denied entry leaves the helper untouched;
        // nothing retries or reports the denial.
        if (result != null && result.isGranted()) {
            appUpdateHelper.startDownload();
        }
    }
}
