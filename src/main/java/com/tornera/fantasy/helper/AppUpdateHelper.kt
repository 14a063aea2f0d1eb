/*
 * Checks the server's version response against a fixed threshold of 51, publishes the resulting
 * update type through shared LiveData, and downloads and locates the update APK. onSuccess parses
 * the response and fills the companion's static fields: downloadUrl, latestVersion and
 * inAppUpdateEnabled. startDownload, isApkDownloaded, getApkFile and getApkUri then read those
 * fields, so the version check must finish first. The companion's context must be set before
 * startDownload, sendProgress or showNotification runs, since they dereference it with !!. All
 * notifications use channel "update": progress ones use id 111, and ones with an action use 112
 * after clearing 111.
 */
package com.tornera.fantasy.helper

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.getJsonStringOrEmpty
import app.util.logDebug
import app.util.logError
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.tornera.fantasy.R
import com.tornera.fantasy.api.ResponseError
import org.koin.core.KoinComponent
import java.io.File
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.LazyThreadSafetyMode

class AppUpdateHelper : ViewModel(), ApiCallback2<Any>, KoinComponent {

    /**
     * One Intent is reused for every broadcast. Its action is set in init, and each sendProgress
     * call overwrites its "progress" extra.
     */
    val progressIntent = Intent()

    /**
     * Resolved from Koin on first access with no locking, so that first access should come from a
     * single thread.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApiManager>() }

    override fun onSuccess(responseModel: Any, requestType: Int, attempt: Int) {
        // Only request type 49 is handled. Any other type leaves updateType unchanged.
        when (requestType) {
            49 -> {
                if (responseModel is JsonElement) {
                    try {
                        // If "data" is absent or not an object, asJsonObject throws. The catch
                        // below then reports NO_UPDATE.
                        val versionDetails = responseModel.asJsonObject["data"]
                        val appVersion =
                            versionDetails.asJsonObject["sVersion"]?.asInt ?: 0
                        val forceUpdate =
                            versionDetails.asJsonObject["sForceVersion"]?.asInt ?: 0
                        // An absent or JSON-null "bInAppUpdate" counts as false.
                        inAppUpdateEnabled =
                            if (versionDetails.asJsonObject["bInAppUpdate"] == null ||
                                versionDetails.asJsonObject["bInAppUpdate"] == JsonNull.INSTANCE
                            ) false else
                                versionDetails.asJsonObject["bInAppUpdate"].asBoolean
                        downloadUrl =
                            versionDetails.asJsonObject.getJsonStringOrEmpty("sUrl")
                        // Cases are tried in order, and missing numbers count as 0. With
                        // appVersion 55 and forceUpdate 53, the first case gives FORCE_UPDATE with
                        // latestVersion 55. With 52 and 54, the second gives FORCE_UPDATE with 54.
                        // With 53 and 0, the third gives UPDATE with 53. If both are at most 51,
                        // latestVersion keeps its old value.
                        when {
                            51 < appVersion && 51 < forceUpdate && appVersion > forceUpdate -> {
                                latestVersion = appVersion
                                updateType.value = UpdateType.FORCE_UPDATE
                            }
                            forceUpdate > 51 -> {
                                latestVersion = forceUpdate
                                updateType.value = UpdateType.FORCE_UPDATE
                            }
                            appVersion > 51 -> {
                                latestVersion = appVersion
                                updateType.value = UpdateType.UPDATE
                            }
                            else -> {
                                updateType.value = UpdateType.NO_UPDATE
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed payload reports NO_UPDATE, not CHECK_UPDATE_ERROR.
                        e.printStackTrace()
                        updateType.value = UpdateType.NO_UPDATE
                    }
                } else {
                    // A response that is not JSON is treated as a failed check.
                    updateType.value = UpdateType.CHECK_UPDATE_ERROR
                }
            }
        }
    }

    override fun onError(error: ResponseError, requestType: Int, attempt: Int) {
        // Every request failure reports CHECK_UPDATE_ERROR, whatever the request type or attempt.
        updateType.value = UpdateType.CHECK_UPDATE_ERROR
    }

    fun startDownload() {
        // The status is set to DOWNLOADING before the request is queued, so observers see it even
        // if the enqueue call then throws.
        updateStatus.value = UpdateStatus.DOWNLOADING
        // Download file using download manager
        val title = context!!.getString(R.string.downloading_update_title)
        val description = context!!.getString(R.string.downloading_update_message)

        // Uri.parse needs a non-null string, so downloadUrl must have been set by onSuccess. The
        // file name comes from latestVersion, so it is "0.apk" if no version was ever stored.
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(title)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/$latestVersion.apk")
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        request.allowScanningByMediaScanner()
        val downloader =
            context!!.getSystemService(Context.DOWNLOAD_SERVICE) as (DownloadManager)

        // The id returned by the download manager is kept in the companion for code that tracks
        // this download.
        downloadId = downloader.enqueue(request)
    }

    /**
     * Opens a blocking GET to downloadUrl only to read the server's content length, then compares
     * it with the local file's size. Android forbids this network call on the main thread. For
     * example, a reported length of 20000000 with a 20000000-byte file gives true, and a partial
     * 15000000-byte file gives false.
     */
    fun isApkDownloaded(
        context: Context
    ): Boolean {
        return try {
            // A null or malformed downloadUrl throws here, and the method returns false.
            val url = URL(downloadUrl)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            var apkFile: File
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    apkFile = File(context.filesDir, "/apk/$latestVersion.apk")
                }
                else -> {
                    val externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                    // apk file in the downloads directory
                    apkFile = File(externalPublicDir, "/$latestVersion.apk")
                }
            }
            // If the server gives no length, contentLength is -1, which never equals a file's
            // size, so the result is false.
            val downloaded = apkFile.exists() && (apkFile.length() == urlConnection.contentLength.toLong())
            // This line is skipped when an earlier line throws. In that case the method returns
            // false without disconnecting.
            urlConnection.disconnect()
            downloaded
        } catch (e:FileNotFoundException) {
            logError("FileNotFoundException! $e")
            false
        }
        catch (e: Exception) {
            logError("Exception $e")
            false
        }


    }


    /**
     * These are the outcomes of the version check that onSuccess and onError publish through
     * updateType.
     */
    enum class UpdateType {
        UPDATE, FORCE_UPDATE, NO_UPDATE, CHECK_UPDATE_ERROR
    }

    /**
     * These are the download stages stored in updateStatus. startDownload sets DOWNLOADING; the
     * other values are not set anywhere in this class.
     */
    enum class UpdateStatus {
        DOWNLOADING, DOWNLOAD_FINISH, DOWNLOAD_ERROR, INSTALLING
    }

    /**
     * Receivers must register with LocalBroadcastManager for action "action_download" and read the
     * Int extra "progress".
     */
    fun sendProgress(progress: Int) {
        logDebug("File is Downloaded ${progress} %")
        progressIntent.putExtra("progress", progress)
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(progressIntent)
    }

    init {
        progressIntent.action = "action_download"
    }

    /**
     * These fields are process-wide and shared by every instance, so a new check overwrites the
     * values an earlier download relied on.
     */
    companion object {
        var downloadUrl: String? = null
        var latestVersion = 0
        @JvmField var updateType = MutableLiveData<UpdateType>()
        @JvmField var updateStatus = MutableLiveData<UpdateStatus>()
        @JvmField var updateInProgress = MutableLiveData<Boolean>(false)
        var inAppUpdateEnabled = false
        /**
         * showNotification, startDownload and sendProgress throw a NullPointerException while this
         * is null. cancelNotification and showDownloadProgress do nothing instead.
         */
        var context: Context? = null

        var downloadId: Long? = null

        /**
         * Builds an ongoing notification. A non-null progress adds a determinate bar out of 100
         * and removes the sound.
         */
        fun showNotification(
            title: String,
            message: String,
            action: NotificationCompat.Action?=null,
            progress: Int?=null
        ) {
            val notificationBuilder =
                NotificationCompat.Builder(context!!, "update").apply {
                    setContentTitle(title)
                    setContentText(message)
                    setOngoing(true)
                    setSmallIcon(R.drawable.ic_notification_icon)
                    setChannelId("update")

                    action?.let { addAction(action) }
                    progress?.let {
                        setProgress(100, progress, false)
                    }

                }
            val notification = notificationBuilder.build()
            progress?.let {
                notification.sound = null
            }
            val notificationManager =
                context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Android O and later need the channel to exist before notify. When progress is shown,
            // the channel's sound is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel("update", "update", NotificationManager.IMPORTANCE_DEFAULT)
                progress?.let {
                    channel.setSound(null, null)
                }
                notificationManager.createNotificationChannel(channel)
            }

            // A notification with an action replaces the progress notification 111 under its own
            // id, 112.
            val notificationId = when (action) {
                null -> {
                    111
                }
                else -> {
                    notificationManager.cancel(111)
                    112
                }
            }
            notificationManager.notify(notificationId, notification)
        }

        fun cancelNotification() {
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Only the progress notification 111 is cancelled; one posted under id 112 stays.
            notificationManager?.cancel(111)
        }

        /**
         * Android N and later use the app's private filesDir/apk folder, while older versions use
         * the public Downloads folder. Both name the file after latestVersion.
         */
        fun getApkFile(context: Context): File {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    File(context.filesDir, "/apk/$latestVersion.apk")

                }
                else -> {
                    // Get download directory
                    val externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                    // apk file in the downloads directory
                    File(externalPublicDir, "/$latestVersion.apk")
                }
            }

        }

        fun getApkUri(context: Context):Uri {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                     FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".fileprovider",
                         AppUpdateHelper.getApkFile(context)
                    )
                }
                else -> {
                   Uri.fromFile(getApkFile(context))
                }
            }
        }
        fun showDownloadProgress(progress: Int){
            // Progress is shown only on Android N and later, and only when context is set;
            // otherwise the call does nothing.
            if(AppUpdateHelper.context!=null) {
                val title = context!!.getString(R.string.downloading_update_title)
                val description = context!!.getString(R.string.downloading_update_message)
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        AppUpdateHelper.showNotification(title, description, null, progress)
                    }
                }
            }
        }
    }
}
