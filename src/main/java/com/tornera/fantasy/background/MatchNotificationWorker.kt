/*
 * Schedules and shows one reminder notification before a match starts. scheduleNotification saves
 * a JSON record with the start time and title in the "MatchNotification" preferences under a key
 * built from the match id. It then enqueues one-time work that uses the same key as its tag and
 * unique name, delayed until the chosen lead time before the start. When the work runs, doWork
 * finds that tag, reads and parses the record, posts the notification if the match is at least a
 * minute away, and then deletes the record.
 */
package com.tornera.fantasy.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.common.util.printLog
import app.core.common.util.toTimeMillis
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.main.SplashAct
import java.util.concurrent.TimeUnit

class MatchNotificationWorker(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

  @Keep
  enum class MatchNotificationType (val millis: Long) {
    @SerializedName("BEFORE_15_MINUTES") BEFORE_15_MINUTES(15 * (60 * 1000L)),
    @SerializedName("BEFORE_30_MINUTES") BEFORE_30_MINUTES (30 * (60 * 1000L)),
  }

  /**
   * Stored as JSON whose field names close_datetime and short_name differ from the property names,
   * so reading and writing must both go through Gson with these annotations.
   */
  @Keep
  data class MatchNotification(
    @SerializedName("close_datetime") var matchTimeInMillis: Long,
    @SerializedName("short_name") var shortName: String
  )

  override fun doWork(): Result {
    /**
     * The reminder key is found through the tag that scheduleNotification added, so the tag and
     * the preference key must stay identical.
     */
    val reminderID = tags.firstOrNull { it.contains("Reminder") }
    "doWork, reminderID= $reminderID".printLog()
    val sharedPrefs = appContext.getSharedPreferences("MatchNotification", Context.MODE_PRIVATE)
    val prefsEditor: SharedPreferences.Editor = sharedPrefs.edit()
    /**
     * Null when no record exists for this key, and then nothing is shown.
     */
    val matchNotification = sharedPrefs.getString(reminderID, null)
    /**
     * Parse failures are caught and printed, so the record is still removed and the work still
     * succeeds.
     */
    if (matchNotification != null) kotlin.runCatching {
      val notificationModel = Gson().fromJson(matchNotification, MatchNotification::class.java)
      val timeInMillis: Long = notificationModel.matchTimeInMillis - System.currentTimeMillis()
      // Integer division truncates, so 4 min 59 s left gives 4. Under one minute, or a start
      // already passed, gives 0 or less, and no notification is shown.
      val timeInMinutes = timeInMillis.div(1000).div(60)
      if (timeInMinutes > 0) {
        showNotification(notificationModel, timeInMinutes.toInt())
      }
    }.onFailure { it.printStackTrace() }
    /**
     * The record is removed whether or not a notification was shown, so each stored record serves
     * a single run.
     */
    prefsEditor.remove(reminderID)
    prefsEditor.apply()
    /**
     * Success is reported even after a failure, so WorkManager never retries this work.
     */
    return Result.success()
  }

  fun showNotification(notification: MatchNotification, minutesLeft: Int) {
    val intent = Intent(appContext, SplashAct::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
    // A fixed request code and notification id mean each reminder replaces the one shown before
    // it.
    val requestID = 987
    val pIntent = PendingIntent.getActivity(appContext, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val channelName = "March Reminders"
    val notificationBuilder = NotificationCompat.Builder(appContext, channelName)
      .setContentTitle(appContext.getString(R.string.match_notification_title))
      .setContentText(appContext.getString(R.string.match_notification_body, notification.shortName, minutesLeft))
      .setAutoCancel(true)
      .setSmallIcon(R.drawable.ic_notification_icon)
      .setContentIntent(pIntent)
      .setChannelId(channelName)
    val notification = notificationBuilder.build()
    notification.defaults = notification.defaults or Notification.DEFAULT_SOUND

    val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist only from API 26. Creating one here makes sure the channel is present before
    // notify.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      val notificationChannel = NotificationChannel(channelName, channelName, importance)
      notificationManager.createNotificationChannel(notificationChannel)
    }
    notificationManager.notify(requestID, notification)
  }

  companion object {
    /**
     * For example, matchId 42 gives "Reminder_42", which serves as preference key, work tag and
     * unique work name.
     */
    fun buildReminderId(model: MatchModel) = "Reminder_" + model.matchId

    fun getPreferences(context: Context) = context.getSharedPreferences("MatchNotification", Context.MODE_PRIVATE)

    fun scheduleNotification(context: Context, matchModel: MatchModel, type: MatchNotificationType) {
      val prefsEditor: SharedPreferences.Editor = getPreferences(context).edit()

      // The start time is parsed with the pattern "MMMM dd, yyyy hh:mm:ss a". Its result is stored
      // as the record's start time.
      val matchTimeInMillis: Long = matchModel.matchStartTime.orEmpty().toTimeMillis("MMMM dd, yyyy hh:mm:ss a")
      val notification = MatchNotification(
        matchTimeInMillis,
        context.getString(R.string.match_title, matchModel.teamA?.teamShortName, matchModel.teamB?.teamShortName)
      )

      val reminderID = buildReminderId(matchModel)
      // The record is written before the work is enqueued, so it exists when doWork reads it.
      prefsEditor.putString(reminderID, Gson().toJson(notification))
      prefsEditor.apply()

      // The delay is start minus now minus the lead time. A start 60 minutes away with
      // BEFORE_15_MINUTES gives 45 minutes.
      val timeInMillis: Long = matchModel.matchStartTime!!.toTimeMillis("MMMM dd, yyyy hh:mm:ss a") - System.currentTimeMillis() - type.millis
      // Truncating to whole minutes shortens the delay. For example, 45 min 40 s becomes 45, so
      // the worker can run up to a minute early.
      val timeInMinutes = timeInMillis.div(1000).div(60)

      val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(MatchNotificationWorker::class.java)
        .setInitialDelay(timeInMinutes, TimeUnit.MINUTES)
        .addTag(reminderID)
        .build()
      WorkManager.getInstance(context).beginUniqueWork(reminderID, ExistingWorkPolicy.REPLACE, uploadWorkRequest).enqueue()
    }
  }

}
