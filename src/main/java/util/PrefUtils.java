package util;

import prefs.MutablePrefs;
import prefs.PrefKey;

public final class PrefUtils {
    /** The value stored under key, or fallback when there is none. */
    public static Object getOrDefault(MutablePrefs prefs, PrefKey key, Object fallback) {
        Object value = prefs.map.get(key);
        return value != null ? value : fallback;
    }
}
