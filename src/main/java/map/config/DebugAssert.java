/*
 * Raises a DebugException carrying the formatted throwable, optionally prefixed by a message, only
 * while the shared debugEnabled flag is true; otherwise both methods return quietly.
 */
package map.config;

import app.worker.DebugException;

public abstract class DebugAssert {

    public static volatile boolean debugEnabled = false;

    public static void throwIfDebug(Exception exception) {
        if (debugEnabled) {
            throw new DebugException(String.format("%s", exception));
        }
    }

    public static void throwIfDebugWithMessage(String message, Throwable t) {
        if (debugEnabled) {
            throw new DebugException(String.format("%s - %s", message, t));
        }
    }
}
