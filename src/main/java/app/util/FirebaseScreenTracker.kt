/*
 * Reports screen views. In production builds it sends a Firebase Analytics SCREEN_VIEW event with
 * the screen name and the class's simple name; in every other build type it only writes a debug
 * log line.
 */
package app.util

import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornera.fantasy.BuildConfig

class FirebaseScreenTracker(private val firebaseAnalytics: FirebaseAnalytics) : ScreenTracker {
    override fun <T> trackScreen(screenName: String?, clazz: Class<T>) {
        // A null screen name means nothing is sent or logged in any build type.
        if (screenName == null) return
        if (BuildConfig.BUILD_TYPE == "production") {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                FirebaseAnalytics.Param.SCREEN_CLASS to clazz.simpleName
            )
            )
        } else {
            val message = "Event = $screenName"+" --- Class Name = ${clazz.simpleName}"
                Log.d("ScreenAnalytics", message)
        }

    }
}
