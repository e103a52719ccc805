package io.flutter.plugin.editing;

import android.util.Log;

/** Reports a message to the log; the caller goes on. */
public final class j_2 {
    private static final String TAG = "FlutterView";

    /** Reports an error. */
    public static void l(String message) {
        Log.e(TAG, message);
    }

    /** Reports a warning. */
    public static void o(String message) {
        Log.w(TAG, message);
    }
}
