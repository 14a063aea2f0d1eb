/*
 * Runs a runtime-permission request and reports it through a PermissionResultCallback. If AppUtils
 * says the permissions are already held, the callback fires at once, on the calling thread.
 * Otherwise PermissionActivity is started with the permissions and a ResultReceiver, and the
 * callback fires later, when that receiver gets the grant results.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

import app.util.AppUtils;

import com.tornera.fantasy.helper.utillib.permissionhelper.PermissionActivity;

import java.util.Objects;

public class PermissionRequester implements PermissionRequest {
    public Context context;
    public String[] permissions;

    public PermissionRequester(Context context, String[] permissions, int requestCode) {
        this.context = context;
        this.permissions = permissions;
    }

    public void requestPermissions(PermissionResultCallback permissionResultCallback) {
        if (!AppUtils.hasPermissions(this.context, this.permissions)) {
            // new Handler() binds the receiver to the calling thread's Looper, so this branch
            // needs a thread that has one, and results arrive on that thread.
            Context context = this.context;
            String[] permissions = this.permissions;
            // Passes the grant results sent back to this receiver on to the callback.
            ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle bundle) {
                    // getIntArray gives null when the key is absent, and isGranted then reports
                    // false.
                    int[] grantResults = bundle.getIntArray("grant_result");
                    String[] resultPermissions = bundle.getStringArray("permissions_array");
                    Objects.requireNonNull(PermissionRequester.this);
                    permissionResultCallback.onResult(new PermissionResult(resultPermissions, grantResults, resultCode));
                }
            };
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("request_code", 3);
            intent.putExtra("permissions_array", permissions);
            intent.putExtra("result_receiver", resultReceiver);
            intent.addFlags(524288);
            intent.addFlags(268435456);
            context.startActivity(intent);
            return;
        }
        // Already-held case: a single 0 grant entry and request code 3, the same code sent to
        // PermissionActivity, so isGranted reports true.
        permissionResultCallback.onResult(new PermissionResult(this.permissions, new int[]{0}, 3));
    }
}
