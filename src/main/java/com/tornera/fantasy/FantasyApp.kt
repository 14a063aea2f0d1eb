/*
 * Sets up process-wide services when the app starts: CleverTap lifecycle tracking, Firebase, the
 * session-expiry handler, Koin dependency injection, AppsFlyer attribution and the update helper's
 * context. The app also publishes itself through instance, which getAndroidId needs, so that call
 * works only after onCreate has set it. Non-release builds turn off Analytics and Crashlytics
 * collection.
 */
package com.tornera.fantasy

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.multidex.MultiDex
import app.network2.SessionListener
import app.di.AppModules
import app.network3.PrefsManager
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tornera.fantasy.helper.AppUpdateHelper
import com.tornera.fantasy.main.SplashAct
import com.clevertap.android.sdk.ActivityLifecycleCallback
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class FantasyApp : Application() {

    override fun onCreate() {
        // CleverTap's lifecycle registration runs before super.onCreate, while holding the lock on
        // its class object.
        synchronized(ActivityLifecycleCallback::class.java) {
            ActivityLifecycleCallback.register(this, null)
        }
        super.onCreate()
        // Set right after super.onCreate; before this point, reading instance throws because it is
        // lateinit.
        instance = this
        // FirebaseInitProvider does this on a phone; a host that starts no manifest providers
        // (Robolectric) needs it here. It returns the app already set up when there is one.
        FirebaseApp.initializeApp(this)
        if (BuildConfig.BUILD_TYPE != "release") {
            FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(false)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        }

        // Installed before startKoin runs. On session expiry it wipes the stored session and
        // restarts at SplashAct. NEW_TASK is needed to start an activity from the application
        // context, and CLEAR_TASK drops the existing back stack so Back cannot return to signed-in
        // screens.
        AppModules.repo = object : SessionListener {
            override fun onSessionExpired() {
                PrefsManager(applicationContext).clearSession()
                val intent = Intent(applicationContext, SplashAct::class.java)
                Log.e("abcd", "onUnauthorize: ")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        startKoin {
            androidContext(applicationContext)
            modules(AppModules.appModule)
            }

        //initialize appsflyer
        val afDevKey = "YOUR_APPSFLYER_DEV_KEY"
        AppsFlyerLib.getInstance().init(afDevKey, null, applicationContext)
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().start(this, afDevKey, object: AppsFlyerRequestListener{
            override fun onSuccess() {

            }

            override fun onError(errorCode: Int, errorDesc: String) {

            }
        })


        // The helper gets the Application itself, not an activity, so the context it is given
        // lasts as long as the process.
        AppUpdateHelper.context = this

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the extra dex files here, before onCreate runs code whose classes may live in
        // them.
        MultiDex.install(base)
    }

    companion object {
        lateinit var instance: FantasyApp

        /**
         * Returns the device's ANDROID_ID, or an empty string when the setting is absent.
         */
        fun getAndroidId(): String {
            val id: String? = Settings.Secure.getString(instance.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return if (id==null) "" else id;
        }
    }
}
