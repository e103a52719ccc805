package tracing;

/** Trace settings. */
public final class TraceConfig {
    public static int flags;
}
