package math;

/** Number bounds. */
public final class MathUtils {
    /** value held within [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
