package handler;

/** The kind of handler that takes uncaught errors. */
public interface UncaughtHandler {
}
