/*
 * Runs the launch screen. init resets the shared app-update state and, when there is a Wi-Fi or
 * cellular connection, enqueues an app-version request whose response goes to AppUpdateHelper. It
 * then loads base URLs and runs an emulator and root check, which either shows a blocking security
 * dialog or places SplashFragment in fm_container. Last, it starts a Firebase Remote Config fetch
 * that ConfigListener handles with a Boolean preference writer.
 */
package com.tornera.fantasy.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.main.BaseUrl
import app.main.BooleanPrefWriter
import app.main.SplashExitClickListener
import app.launch.callbacks.SplashFragment
import app.network2.ApiCallback
import app.core.common.util.ConfigListener
import app.core.common.util.RemoteConfigHelper
import app.util.ScreenNames
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.AppUpdateHelper
import java.io.File

class SplashAct : BaseActivity() {

    private val className: String = this.javaClass.simpleName
    private var logTag: String? = ScreenNames.screenNameOf(SplashAct::class.java)

    private val updateHelperLazy = lazy { AppUpdateHelper() }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getScreenName(): String? = logTag

    fun launchFragment(
        frg: Fragment,
        addToStack: Boolean = false,
        openFromRight: Boolean = false,
        replace: Boolean = true,
        bundle: Bundle
    ) {
        // Shows the fragment in R.id.fm_container, passing the inverse of replace as
        // showFragment's final argument.
        showFragment(frg, R.id.fm_container, addToStack, openFromRight, bundle, !replace)
    }

    override fun init() {
        AppUpdateHelper.updateType.value = null
        AppUpdateHelper.updateStatus.value = null
        val appUpdateHelper = updateHelperLazy.value
        // Uses the context stored on AppUpdateHelper rather than this activity; the !! throws if
        // that context is unset.
        val manager = AppUpdateHelper.context!!
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only Wi-Fi or cellular connections count as internet access
        val hasInternet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            val activeNetworkInfo = manager.activeNetworkInfo
            activeNetworkInfo != null &&
                    (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                            activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
        if (hasInternet) {
            val apiManager = appUpdateHelper.service
            val appVersion = apiManager.serviceModule.moreModule!!.getAppVersion()
            appVersion.enqueue(ApiCallback(appUpdateHelper, 49))
            apiManager.trackCall(AppUpdateHelper::class.java.simpleName, appVersion)
        } else {
            // Without a connection only a toast is shown; the rest of init still runs, including
            // base URL loading.
            Toast.makeText(
                    AppUpdateHelper.context!!,
                    AppUpdateHelper.context!!.getString(R.string.error_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
        }
        BaseUrl.loadBaseURLs()

        var isrooted : Boolean = false
        val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.contains("sdk")
        val buildTags = Build.TAGS
        // Because && binds tighter than ||, the emulator exclusion guards only the test-keys and
        // su terms, so debug-keys, Magisk.apk and Superuser.apk count on emulators too. A null
        // Build.TAGS makes the debug-keys call throw, which is caught and leaves isrooted false.
        try {
            // Test or debug build keys and known root binaries mark the device as rooted
            isrooted = !isEmulator && buildTags != null && buildTags.contains("test-keys") ||
                    buildTags.contains("debug-keys") ||
                    File("/system/app/Magisk.apk").exists() ||
                    File("/system/app/Superuser.apk").exists() ||
                    !isEmulator && File("/system/xbin/su").exists()
        } catch (exception: Exception) {
        }
        // A rooted result shows a dialog that back or an outside touch cannot dismiss, and its
        // only button goes to SplashExitClickListener. SplashFragment is not launched in this
        // branch.
        if (isrooted) {
            val alertDialog = AlertDialog.Builder(this@SplashAct)
            alertDialog.setTitle(getString(R.string.security_alert))
            alertDialog.setMessage(getString(R.string.rooted_devise_message))
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton(
                getString(R.string.OK),
                SplashExitClickListener(this@SplashAct));
            alertDialog.show()

        } else {
            launchFragment(SplashFragment(), bundle = Bundle())
            Log.e("ddddddddddddd", "init: ")
        }
        // Remote config is set up whether or not the device was flagged as rooted, using default
        // fetch settings.
        val remoteConfigHelper = RemoteConfigHelper()
        remoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfigHelper.configSettings = configSettings
        remoteConfigHelper.remoteConfig?.setConfigSettingsAsync(remoteConfigHelper.configSettings!!)
        // Both setters are asynchronous and are not awaited before fetchAndActivate below.
        remoteConfigHelper.remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        val prefWriter = BooleanPrefWriter(this@SplashAct)
        val firebaseRemoteConfig = remoteConfigHelper.remoteConfig
            if (firebaseRemoteConfig != null) {
                val fetchUseCase = firebaseRemoteConfig.fetchAndActivate()
                if (fetchUseCase != null) {
                    // Registering with this activity scopes the listener to it, so the Tasks API
                    // drops it once the activity stops.
                    fetchUseCase.addOnCompleteListener(this, ConfigListener(remoteConfigHelper, prefWriter))
                }
            }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent instead of the launching
        // one.
        setIntent(intent)
        // This path itself runs no root or connectivity check before showing SplashFragment.
        launchFragment(SplashFragment(), bundle = Bundle())
        Log.e("ddddddddddddd", "onNewIntent: ")
    }

    override fun getCacheKey(): String = className

    override fun getLayoutId(): Int = R.layout.act_splash

}
