package app.launch.callbacks

import app.ui.update.AppUpdateDialog
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the forced update dialog on the main thread, as install dialog if the update is already downloaded.
 */
suspend fun SplashFragment.checkSplashForcedUpdate() {

    // The APK check runs on the caller's context; showing the dialog needs Main.
    val isDownloaded = updateHelper.value.isApkDownloaded(requireContext())

    withContext(Dispatchers.Main) {

        if (isDownloaded) {
            AppUtils.log("Update already downloaded, showing install dialog")
            // forceUpdate is always true here; only downloadComplete differs between the two
            // branches.
            updateDialog = AppUpdateDialog(
                downloadComplete = true,
                forceUpdate = true
            )
            updateDialog?.show(parentFragmentManager, updateDialog?.tag)

        } else {
            updateDialog = AppUpdateDialog(
                downloadComplete = false,
                forceUpdate = true
            )
            updateDialog?.show(parentFragmentManager, updateDialog?.tag)
            AppUtils.log("Update available, showing update dialog")
        }
    }
}
