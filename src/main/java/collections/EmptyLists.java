package collections;

import java.util.Collections;
import java.util.List;

/** The one shared, immutable empty list. */
public final class EmptyLists {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.emptyList();
}
