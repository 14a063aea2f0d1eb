/*
 * Moves download progress from local broadcasts onto the update sheet. Each broadcast's "progress"
 * extra sets the bar and the percentage text, and reaching 100 closes the sheet. The receiver
 * holds the dialog it updates and acts only while that dialog is added.
 */
package app.ui.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import app.util.AppUtils
import com.tornera.fantasy.R

class DownloadReceiver (
    val dialog: AppUpdateDialog
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        AppUtils.logDebug("onrecieve called")
        if (intent != null) {
            // A broadcast without the extra reads as 0. For 42 the text shows "42 %", and only a
            // value of exactly 100 dismisses the sheet.
            val progress = intent.getIntExtra("progress", 0)

            // A missing view throws here. The exception is caught and printed, so it
            // never leaves onReceive.
            try {
                if (dialog.isAdded) {
                    dialog.requireView().findViewById<ProgressBar>(R.id.pb_download).progress = progress
                    dialog.requireView().findViewById<TextView>(R.id.tv_progress).text = "$progress %"
                    if (progress == 100) dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
