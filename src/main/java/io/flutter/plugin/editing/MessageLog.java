package io.flutter.plugin.editing;

import android.util.Log;

/** Reports a message to the log; the caller goes on. */
public final class MessageLog {
    private static final String TAG = "FlutterView";

    /** Reports an error. */
    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Reports a warning. */
    public static void warning(String message) {
        Log.w(TAG, message);
    }
}
