/*
 * Ends the current call through the system TelecomManager and reports the outcome as a Boolean
 * instead of throwing.
 */
package app.telecom

import android.Manifest
import android.content.Context
import android.telecom.TelecomManager
import androidx.annotation.RequiresPermission

// Implementation using TelecomManager
class TelecomCallEnder(context: Context) : CallEndController {
    private val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    @RequiresPermission(Manifest.permission.ANSWER_PHONE_CALLS)
    override fun endCall(): Boolean {
        // Any exception thrown by endCall becomes false, so callers only need to handle the
        // Boolean result.
        return try{
            telecomManager.endCall()
        }catch (e: Exception){
            false
        }
    }
}
