// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves.
// No Truecaller app is asked: the profile comes from setProfile, which a test or a run calls
// (it stands for the account of a Truecaller app on the device). With no profile the SDK is not
// usable and a profile request reports an error to the app's callback.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class TruecallerSDK {
    private static TrueProfile profile;
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static void setProfile(TrueProfile trueProfile) {
        profile = trueProfile;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) {
            throw new RuntimeException("TruecallerSDK.init was not called");
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public boolean isUsable() {
        return profile != null;
    }

    /**
     * Answers the callback at once on the calling thread; the real SDK shows a consent screen
     * first and answers through onActivityResultObtained.
     */
    public void getUserProfile(Fragment fragment) {
        if (profile != null) {
            scope.callback.onSuccessProfileShared(profile);
        } else {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
    }

    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
