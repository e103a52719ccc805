package app.bridge;

import android.os.Handler;
import android.os.Looper;

import plugin.PluginResult;

/** Runs answers on the main thread. */
public final class ResultHandlers {
    /** Posts the answer to the main thread; with no result there is no one to answer and nothing runs. */
    public static void post(PluginResult result, Runnable answer) {
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
