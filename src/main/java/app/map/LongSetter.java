/*
 * Writes the long given at construction into the preferences passed to invoke, under
 * DailyUsageStore.timestampKey, and returns null.
 */
package app.map;

import prefs.MutablePrefs;

public final class LongSetter implements functions.Invoker {
    public final long value;

    public LongSetter(long value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object p0) {
        ((MutablePrefs) p0).set(DailyUsageStore.timestampKey, this.value);
        return null;
    }
}
