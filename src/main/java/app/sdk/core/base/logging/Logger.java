/*
 * Process-wide singleton that forwards info, debug and error messages to Android's Log at the
 * matching priority.
 */
package app.sdk.core.base.logging;

import android.util.Log;

/**
 * One logger for the payment and image-cache helpers, writing to logcat.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(message));
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
