package util;

/** Equality and hashing of doubles as boxed Doubles compare them. */
public final class DoubleUtils {
    public static boolean isEqual(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    public static int hash(double value) {
        return Double.hashCode(value);
    }
}
