// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves:
// the callback the app hands to TruecallerSdkScope.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
