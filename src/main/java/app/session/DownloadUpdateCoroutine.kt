/*
 * Downloads the update APK on the IO dispatcher into filesDir/apk, resuming a partial file with an
 * HTTP Range request. Progress goes out through AppUpdateHelper, and the coroutine reads
 * AppUpdateHelper's shared state (latestVersion, downloadUrl, context, updateStatus). It posts
 * DOWNLOADING first, then either DOWNLOAD_FINISH or DOWNLOAD_ERROR. If helper.isApkDownloaded
 * already reports the file, the network step is skipped. After a success on API 24 or higher, when
 * a context is set, a notification offers to launch the package installer.
 */
package app.session

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.AppUpdateHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadUpdateCoroutine(private val helper: AppUpdateHelper, private val context: Context) {


    suspend fun download() {
        // All file and network work runs off the main thread, which is why status changes use
        // postValue rather than setValue.
        withContext(Dispatchers.IO) {
            AppUpdateHelper.updateStatus.postValue(AppUpdateHelper.UpdateStatus.DOWNLOADING)
            var downloadSuccess = helper.isApkDownloaded(context)

            if (!downloadSuccess) {
                var inputStream: InputStream? = null
                try {
                    val downloadDir = File(context.filesDir, "/apk")
                    downloadDir.mkdirs()
                    // The file is named after the latest version, so a file left by a different
                    // version is never resumed into this one.
                    val apkFile = File(downloadDir, "${AppUpdateHelper.latestVersion}.apk")

                    // check if version updated
                    if (!apkFile.exists()) {
                        downloadDir.delete()
                        downloadDir.mkdirs()
                    }
                    val url = URL(AppUpdateHelper.downloadUrl)

                    // This first connection is sent without a Range header and is used only for
                    // its content length, so percentages are measured against the whole file, not
                    // just the remaining part.
                    val urlConnection = URL(AppUpdateHelper.downloadUrl).openConnection() as HttpURLConnection
                    val fileLength = urlConnection.contentLength

                    val connection = url.openConnection() as HttpURLConnection

                    connection.requestMethod = "GET"

                    // resume from the already downloaded part
                    connection.setRequestProperty("Range", "bytes=" + apkFile.length() + "-");

                    connection.connect()
                    var outputStream: FileOutputStream

                    // The file is truncated when nothing is on disk yet or when the server answers
                    // 200 with the whole body. Otherwise, as for a 206 partial reply, new bytes
                    // are appended.
                    outputStream = if (apkFile.length() == 0L || connection.responseCode == HttpURLConnection.HTTP_OK) {
                        FileOutputStream(apkFile);
                    } else {
                        FileOutputStream(apkFile, true);
                    }
                    inputStream = connection.inputStream
                    val buffer = ByteArray(1024)
                    // Counting starts from the bytes already on disk, so a resumed download
                    // continues the percentage: with 4,000,000 of 10,000,000 bytes present, the
                    // first 1024-byte chunk gives 4,001,024 * 100 / 10,000,000 = 40.
                    var downloaded = apkFile.length()
                    var lastDownloadedProgress = -1
                    var read: Int
                    var downloadPercent: Int
                    var updatedCount = -1
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        downloaded += read.toLong()
                        downloadPercent = (downloaded * 100 / fileLength).toInt()
                        // lastDownloadedProgress climbs by one for each reported chunk. Once it
                        // equals the current percent, updatedCount pins that percent, and later
                        // chunks at the same percent are not reported.
                        if (downloadPercent == lastDownloadedProgress) {
                            AppUtils.log("progress $downloadPercent")
                            updatedCount = downloadPercent
                        }
                        if (downloadPercent != updatedCount) {
                            lastDownloadedProgress =
                                (lastDownloadedProgress + 1)

                            helper.sendProgress(downloadPercent)
                            AppUpdateHelper.showDownloadProgress(downloadPercent)
                        }
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.close()
                    connection.disconnect()
                    // Success is set only after the whole body has been written and the streams
                    // are closed. Any exception skips this line, and exceptions are logged rather
                    // than rethrown.
                    downloadSuccess = true
                } catch (e: FileNotFoundException) {
                    AppUtils.logError("FileNotFoundException! $e")
                } catch (e: Exception) {
                    AppUtils.logError("Exception $e")
                } finally {
                    inputStream?.close()
                }
            }

            if (downloadSuccess) {
                AppUpdateHelper.updateStatus.postValue(AppUpdateHelper.UpdateStatus.DOWNLOAD_FINISH)

                // The install prompt needs a stored context and API 24 or higher; otherwise only
                // the DOWNLOAD_FINISH status is posted.
                AppUpdateHelper.context?.let { ctx ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val title = ctx.getString(R.string.install_update_title)
                        val message = ctx.getString(R.string.install_update_message)
                        val actionInstallNowTitle = ctx.getString(R.string.install_update_action_install_now)
                        val installApk = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        installApk.setDataAndType(
                            AppUpdateHelper.getApkUri(ctx), "application/vnd.android.package-archive"
                        )
                        // NEW_TASK is needed because the installer is started from a notification,
                        // outside any activity. The read grant lets the installer open the APK
                        // through the URI from getApkUri.
                        installApk.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val pendingIntent = PendingIntent.getActivity(
                            ctx,
                            111,
                            installApk,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        val action = NotificationCompat.Action.Builder(
                            0,
                            actionInstallNowTitle,
                            pendingIntent
                        ).build()
                        AppUpdateHelper.showNotification(
                            title, message, action = action
                        )
                    }
                }
            } else {
                // A partly written file is not deleted here, so a later call resumes from its
                // length through the Range header.
                AppUpdateHelper.updateStatus.postValue(AppUpdateHelper.UpdateStatus.DOWNLOAD_ERROR)
                AppUpdateHelper.cancelNotification()
            }
        }
    }
}
