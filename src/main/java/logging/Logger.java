package logging;

import android.util.Log;

/** Writes to the log. */
public final class Logger {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
