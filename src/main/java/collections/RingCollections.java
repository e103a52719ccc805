package collections;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/** Collection helpers for rings, their ids and the settings screens to try. */
public final class RingCollections {
    /**
     * The screens to try in order: every candidate, then the app details screen, which is always
     * passed along.
     */
    public static ArrayList<Intent> filterResolvable(Intent appInfoIntent, List<Intent> candidates) {
        ArrayList<Intent> attempts = new ArrayList<>(candidates);
        attempts.add(appInfoIntent);
        return attempts;
    }

    public static int[] toIntArray(Collection<? extends Number> numbers) {
        int[] out = new int[numbers.size()];
        int i = 0;
        for (Number n : numbers) {
            out[i++] = n.intValue();
        }
        return out;
    }

    /** The distinct items in their first order. */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /** A new list of the items in their order. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> T first(List<T> items) {
        if (items.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return items.get(0);
    }
}
