package util;

/** Checks and conversions of channel numbers. */
public final class NumberUtils {
    public static boolean areFinite(double... values) {
        for (double value : values) {
            if (!Double.isFinite(value)) {
                return false;
            }
        }
        return true;
    }

    /** The long as an int; throws when it does not fit. */
    public static int toIntChecked(long value) {
        return Math.toIntExact(value);
    }
}
