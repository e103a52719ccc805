package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import values.StatusEntry;

/** Maps built from key-value entries. */
public final class EntryMaps {
    /** A map of the entries in their order; a later entry with the same key wins. */
    public static Map<String, Object> toMap(StatusEntry[] entries) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>(entries.length * 2);
        for (StatusEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
