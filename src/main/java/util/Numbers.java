package util;

/** Number conversions of channel values. */
public final class Numbers {
    /** The low 32 bits of value, as Kotlin's Long.toInt keeps them. */
    public static int toInt(long value) {
        return (int) value;
    }
}
