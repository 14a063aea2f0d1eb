// Stand-in for the Firebase Remote Config SDK's settings (firebase-config, which no registry
// serves): the app builds them with the defaults only.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}
