package v9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Lists joined from other lists and items. */
public final class i_2 {
    /** A new list of items followed by item. */
    public static <T> List<T> j(T item, Collection<? extends T> items) {
        ArrayList<T> out = new ArrayList<>(items.size() + 1);
        out.addAll(items);
        out.add(item);
        return out;
    }

    /** A new list of first followed by second. */
    public static <T> List<T> k(Collection<? extends T> first, Collection<? extends T> second) {
        ArrayList<T> out = new ArrayList<>(first.size() + second.size());
        out.addAll(first);
        out.addAll(second);
        return out;
    }
}
