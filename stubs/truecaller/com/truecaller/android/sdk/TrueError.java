// Stand-in for the Truecaller Android SDK (com.truecaller.android.sdk), which no registry serves:
// the error handed to the callback when no profile can be shared.
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_USER_DENIED = 2;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
