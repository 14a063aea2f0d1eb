/*
 * Shows a bottom sheet that offers an app update, in one of two modes fixed at construction. With
 * downloadComplete set it offers to install the downloaded package; otherwise it starts the
 * download or opens the download link. forceUpdate removes the later button in both modes.
 * onCreate registers a DownloadReceiver for local "action_download" broadcasts so progress reaches
 * the sheet, and onDestroy unregisters it. onActivityCreated sets the texts, observes
 * AppUpdateHelper.updateStatus, wires the buttons and posts ExpandSheetRunnable. Clicks post false
 * to AppUpdateHelper.updateInProgress on install and true on later or hide.
 */
package app.ui.update

import android.Manifest
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network3.openUrl
import app.permission.PermissionRequest
import app.permission.PermissionRequester
import app.session.AppUpdatePermissionListener
import app.session.DownloadUpdateCoroutine
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tornera.fantasy.Event
import com.tornera.fantasy.helper.AppUpdateHelper
import kotlinx.coroutines.launch

class AppUpdateDialog(
    val downloadComplete: Boolean = false,
    @JvmField val forceUpdate: Boolean = false
) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Built on first use, which happens only in the download branch of onClick. Its viewModelScope
     * runs the coroutine download on Android N and later.
     */
    private val appUpdateHelper by lazy {
        AppUpdateHelper()
    }

    lateinit var downloadReceiver: BroadcastReceiver

    /**
     * Searches the view on each call. requireView throws if the layout is not created yet or is
     * already destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)
    /**
     * Only local broadcasts with exactly this action reach DownloadReceiver.
     */
    val downloadFilter = IntentFilter("action_download")

    /**
     * Runs after onCreateView, so requireView returns the inflated layout. Example: with
     * downloadComplete true and forceUpdate false, the later button stays but shows the
     * install-later text. The progress bar and text are hidden, and the title, message and install
     * button switch to install wording.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (downloadComplete) {
            if (forceUpdate)
                requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_later).visibility = View.GONE
            else
                requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_later).text = context?.getString(com.tornera.fantasy.R.string.install_later)
            requireView().findViewById<ProgressBar>(com.tornera.fantasy.R.id.pb_download).visibility = View.GONE
            requireView().findViewById<TextView>(com.tornera.fantasy.R.id.tv_progress).visibility = View.GONE
            requireView().findViewById<TextView>(com.tornera.fantasy.R.id.tv_install_title).text = context?.getString(com.tornera.fantasy.R.string.install_update_title)
            requireView().findViewById<TextView>(com.tornera.fantasy.R.id.tv_update_message).text = context?.getString(com.tornera.fantasy.R.string.install_update_message)
            requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_install).text = context?.getString(com.tornera.fantasy.R.string.install_update_action_install_now)
        } else {
            if (forceUpdate)
                requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_later).visibility = View.GONE
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        AppUpdateHelper.updateStatus.observe(viewLifecycleOwner, UpdateStatusObserver(this))
        requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_install).setOnClickListener(this)
        requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_later).setOnClickListener(this)
        requireView().findViewById<TextView>(com.tornera.fantasy.R.id.btn_hide).setOnClickListener(this)

        val dialog = dialog
        if (dialog != null) {

            // The cast throws if the dialog has no design_bottom_sheet view. WRAP_CONTENT lets the
            // sheet size itself to its content.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as View
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.setCanceledOnTouchOutside(true)
            // setCancelable(false) comes after setCanceledOnTouchOutside(true) and wins, so
            // neither back presses nor outside touches close the sheet; it closes only through
            // dismiss calls.
            dialog.setCancelable(false)

            // Only posted when attached, because ExpandSheetRunnable reads the view's parent.
            if (view?.parent != null)
                view?.post(ExpandSheetRunnable(this, bottomSheet))
        }
    }

     override fun onClick(view: View?) {
        when (view?.id) {
            com.tornera.fantasy.R.id.btn_install -> {
                if (forceUpdate) {
                    AppUtils.trackEvent(requireContext(), Event.APP_FORCE_UPDATE.value)
                } else
                    AppUtils.trackEvent(requireContext(),Event.APP_SOFT_UPDATE.value)

                AppUpdateHelper.updateInProgress.postValue(false)
                // The installer runs in a new task because it is started from a plain context. It
                // gets read permission on the URI so it can open the APK. A failure, such as no
                // matching activity, is only logged.
                if (downloadComplete) {
                    val context = requireContext()
                    AppUpdateHelper.updateStatus.postValue(AppUpdateHelper.UpdateStatus.INSTALLING)
                    try {
                        val intentInstall = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        intentInstall.setDataAndType(
                                AppUpdateHelper.getApkUri(context),
                                "application/vnd.android.package-archive"
                        )
                        intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context.startActivity(intentInstall)
                    } catch (e: Exception) {
                        AppUtils.logError("Exception $e")
                    }
                } else {
                    val helper = appUpdateHelper
                    val context = requireContext()
                    // When in-app updates are off, the download URL is opened instead; a null URL
                    // does nothing.
                    if (!AppUpdateHelper.inAppUpdateEnabled) {
                        AppUpdateHelper.downloadUrl?.openUrl(context)
                    } else {
                        // Clear the pending update notification before downloading
                        val manager = AppUpdateHelper.context
                            ?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        manager?.cancel(111)
                        // Android N and later download through the coroutine. Older versions need
                        // WRITE_EXTERNAL_STORAGE: the download starts at once when it is granted,
                        // and otherwise the permission is requested with a listener bound to the
                        // same helper.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            helper.viewModelScope.launch { DownloadUpdateCoroutine(helper, context).download() }
                        } else if (AppUtils.hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            helper.startDownload()
                        } else {
                            val request: PermissionRequest = AppUtils.createPermissionRequest(context,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            (request as PermissionRequester).requestPermissions(AppUpdatePermissionListener(helper))
                        }
                    }
                }
            }
            // Later and hide do the same thing: they close the sheet and post true to
            // updateInProgress.
            com.tornera.fantasy.R.id.btn_later -> {
                dismiss()
                AppUpdateHelper.updateInProgress.postValue(true)
            }
            com.tornera.fantasy.R.id.btn_hide -> {
                dismiss()
                AppUpdateHelper.updateInProgress.postValue(true)
            }
        }
    }

    /**
     * The receiver is registered for the fragment's whole lifetime, not just the view's, which is
     * why DownloadReceiver checks isAdded before touching views. setStyle must run before the
     * dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadReceiver = DownloadReceiver(this)
        // Listen for download progress broadcasts
        try {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(downloadReceiver,
                    downloadFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setStyle(STYLE_NORMAL, com.tornera.fantasy.R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.tornera.fantasy.R.layout.bottom_sheet_update_dialog, container, false)
    }

    /**
     * The fragment is still attached during onDestroy, so requireContext works here. Any failure
     * is printed and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(downloadReceiver)
        } catch (error: Exception) { error.printStackTrace() }
    }
}
