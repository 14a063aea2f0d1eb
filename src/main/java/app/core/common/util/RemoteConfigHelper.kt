/*
 * Both fields start null; ConfigListener reads remoteConfig and skips its callback while it is
 * still unset.
 */
package app.core.common.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Holds the Remote Config instance and its settings while SplashAct sets them up. */
class RemoteConfigHelper {
    var remoteConfig: FirebaseRemoteConfig? = null
    var configSettings: FirebaseRemoteConfigSettings? = null
}
