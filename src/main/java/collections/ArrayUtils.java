package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists made from arrays. */
public final class ArrayUtils {
    /** A fixed-size list backed by the array. */
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    /** A new, growable list holding the array's items in order. */
    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
