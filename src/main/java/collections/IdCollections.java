package collections;

import java.util.Collection;

/** Sizes of collections, for presizing the lists built from them. */
public final class IdCollections {
    /** The collection's size, or 10 when the iterable is not a collection. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
