/*
 * Runs one runtime-permission request and reports back through a ResultReceiver: onCreate asks,
 * and the system answer arrives in onRequestPermissionsResult, which sends grants and permissions
 * on and then finishes.
 */
package com.tornera.fantasy.helper.utillib.permissionhelper

import android.os.Bundle
import android.support.v4.os.ResultReceiver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf

/**
 * Started by PermissionRequester: asks for the permissions in "permissions_array", hands the
 * results to the "result_receiver" under the intent's "request_code", then closes.
 */
class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks only on first creation, because after a recreation the pending result still
        // arrives, and asking again would prompt twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions_array") ?: emptyArray(),
                intent.getIntExtra("request_code", 0))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        intent.getParcelableExtra<ResultReceiver>("result_receiver")
            ?.send(requestCode, bundleOf("grant_result" to grantResults, "permissions_array" to permissions))
        finish()
    }
}
