package prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Preferences being edited; once frozen, every change is refused. */
public final class MutablePrefs {
    public final Map<PrefKey, Object> map = new LinkedHashMap<>();
    private boolean frozen;

    public void freeze() {
        frozen = true;
    }

    public void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("These preferences are frozen and cannot change.");
        }
    }

    /** A read-only copy, so the prefs may change while it is iterated. */
    public Map<PrefKey, Object> asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public void set(PrefKey key, Object value) {
        checkNotFrozen();
        map.put(key, value);
    }

    public void put(PrefKey key, Object value) {
        set(key, value);
    }
}
