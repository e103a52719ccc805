package app.worker;

/** Thrown by the debug assertions while debugging is on. */
public final class DebugException extends RuntimeException {
    public DebugException(String message) {
        super(message);
    }
}
