/*
 * Receives FCM messages and turns them into notifications. When the data carries "wzrk_pn", the
 * message goes to CleverTap, which builds the notification and records a viewed event. Any other
 * message is shown by showNotification, which puts every data entry into the extras of the intent
 * that opens SplashAct. On a new token, the service fetches the token and subscribes to the "All"
 * and "Android" topics.
 */
package com.tornera.fantasy.background.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.home.callback.HomeCallback
import app.home.presenter.HomePresenter
import app.core.common.util.debugLog
import app.core.common.util.printLog
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import com.tornera.fantasy.main.SplashAct
import app.network3.PrefsManager
import java.util.Date
import kotlin.LazyThreadSafetyMode

class FcmService : FirebaseMessagingService(), HomeCallback {

  /**
   * FcmServiceInjector resolves this from Koin on first access. Mode NONE takes no lock, so the
   * first access must not happen on two threads at once.
   */
  private val injectedDependency: PrefsManager by lazy(LazyThreadSafetyMode.NONE, FcmServiceInjector(this))

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    "Token: onMessageReceived".debugLog()

    try {
      // Every data entry is copied as a string. This bundle then becomes the intent extras or the
      // CleverTap viewed-event payload.
      val bundle: Bundle = Bundle()
      for ((key, value) in remoteMessage.data) {
        bundle.putString(key, value)
      }
      if(remoteMessage.data.containsKey("wzrk_pn")) {
        // The CleverTap channel "10001" is created with the app name before CleverTap builds the
        // notification in it.
        CleverTapAPI.createNotificationChannel(applicationContext, "10001", getString(R.string.app_name), "", NotificationManager.IMPORTANCE_DEFAULT, false)
        CTFcmMessageHandler().createNotification(applicationContext, remoteMessage)
        val cleverTapAPI = CleverTapAPI.getDefaultInstance(this)
        // The ?. skips the viewed event when no default instance is returned.
        cleverTapAPI?.pushNotificationViewedEvent(bundle)
      } else {
        "Notification is handled by app".printLog()
        var title = remoteMessage.notification?.title
        var body = remoteMessage.notification?.body
        // The data payload is used unless only the notification payload is present
        if (title.isNullOrEmpty() || body.isNullOrEmpty()) {
          title = remoteMessage.data["title"]
          body = remoteMessage.data["body"]
        } else if (remoteMessage.data.isNotEmpty()) {
          title = remoteMessage.data["title"]
          body = remoteMessage.data["body"]
        }
        showNotification(bundle, title, body)
      }
    } catch (e: Exception) {
      // Any exception while handling is printed and the message is dropped without a notification.
      e.printStackTrace()
    }
  }

  /**
   * Tapping the notification opens SplashAct with the message data as extras.
   */
  fun showNotification(bundle: Bundle, title: String?, body: String?) {
    val intent = Intent(this, SplashAct::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
    intent.putExtras(bundle)
    val channelName: String = getString(R.string.app_name)
    // The last five digits of the current time serve as request code and notification id
    val time = Date().time.toString()
    // For example, time ...0012345 gives "12345" and id 12345. Ids repeat every 100 seconds, and
    // messages in the same millisecond share an id, so the later one replaces the earlier.
    val last4Str = time.substring(time.length - 5)
    val random: Int = Integer.valueOf(last4Str)
    // FLAG_IMMUTABLE is added only on API 31 and above, where a PendingIntent must state its
    // mutability.
    var pendingFlags:Int = PendingIntent.FLAG_UPDATE_CURRENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingFlags= PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
    // Distinct request codes give each notification its own PendingIntent. With
    // FLAG_UPDATE_CURRENT, a shared code would overwrite earlier extras.
    val pIntent = PendingIntent.getActivity(this, random, intent, pendingFlags)

    val notificationBuilder = NotificationCompat.Builder(
      this,
      channelName
    )
      .setContentTitle(title)
      .setContentText(body)
      .setAutoCancel(true)
      .setSmallIcon(R.drawable.ic_notification_icon)
      .setContentIntent(pIntent)
      .setChannelId(channelName)
    val notification = notificationBuilder.build()
    notification.defaults = notification.defaults or Notification.DEFAULT_SOUND

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The app-name channel is created with high importance on API 26 and above before notify uses
    // it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      val notificationChannel = NotificationChannel(channelName, channelName, importance)
      notificationManager.createNotificationChannel(notificationChannel)
    }
    notificationManager.notify(random, notification)
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)

    // The token is requested again, and a failure is only printed.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      if (!task.isSuccessful) task.exception?.printStackTrace()
    }

    // Subscription results are ignored. A failed subscription is not retried here.
    FirebaseMessaging.getInstance().subscribeToTopic("All").addOnCompleteListener { }
    FirebaseMessaging.getInstance().subscribeToTopic("Android").addOnCompleteListener { }
  }



  /**
   * All HomeCallback overrides have empty bodies, so any result delivered to this service is
   * dropped.
   */
  override fun showBanners(resBannerList: ResBannerList) {
    
  }

  override fun showMatchList(resMatchList: ResMatchList) {
    
  }

  override fun showLiveMatches(resMatchList: ResMatchList) {
    
  }

  override fun showNotifications(response: ResNotificationList) {
    
  }

  override fun onMatchUpdate(errorMessage: String, code: Int, type: Int) {
    
  }

  override fun onResponseError(response: BaseResponse) {
    
  }

  override fun showNotificationCount(response: ResNotificationCount) {
    
  }


  override fun showStreamButton(response: ResStreamButtonVisibility) {
    
  }

  companion object {
    val defaultId = 0
  }

  private val notificationHelper by lazy {
    HomePresenter(this)
  }
}
