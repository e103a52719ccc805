package util;

import android.os.Looper;

public final class ThreadChecks {
    /** Refuses a call from any thread but the main one; name says whose call it was. */
    public static void checkThread(String name) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(name + " interactions should happen on the main thread.");
        }
    }
}
