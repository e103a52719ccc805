package util;

import java.util.Arrays;
import java.util.Objects;

/** Equality and hashing of channel values that may hold arrays. */
public final class EqualityUtils {
    public static boolean deepEquals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static int deepHash(Object value) {
        return Arrays.deepHashCode(new Object[] {value});
    }
}
