package app.launch.callbacks

import app.ui.update.AppUpdateDialog
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the update dialog on the main thread, as install dialog if the update is already downloaded.
 */
suspend fun SplashFragment.checkSplashUpdate() {

    // The download check runs on the caller's context; only the dialog work switches to Main.
    val isDownloaded = updateHelper.value.isApkDownloaded(requireContext())

    withContext(Dispatchers.Main) {

        if (isDownloaded) {
            AppUtils.log("Update already downloaded, showing install dialog")
            // downloadComplete picks the install dialog over the update dialog; neither dialog
            // here is forced.
            updateDialog = AppUpdateDialog(
                downloadComplete = true
            )
            updateDialog?.show(parentFragmentManager, updateDialog?.tag)

        } else {
            updateDialog = AppUpdateDialog(
                downloadComplete = false
            )
            updateDialog?.show(parentFragmentManager, updateDialog?.tag)
            AppUtils.log("Update available, showing update dialog")
        }
    }
}
