/*
 * Converts invoke's argument according to label. Label 0 rewrites daily usage preferences so only
 * today's date survives and recounts it; most other labels cast the value to the type a caller
 * expects, several rejecting null first.
 */
package app.map;

import androidx.datastore.preferences.protobuf.StringLists;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.bridge.LatLngDto;
import app.bridge.BridgeSettings;
import app.bridge.BridgeMessage;
import app.bridge.BridgeEvent;

import lang.Done;
import lang.Outcome;
import prefs.MutablePrefs;
import prefs.PrefKey;

public final class ValueConverter implements functions.Invoker {
    /**
     * Picks the conversion; any value above 28 returns Done.
     */
    public final int label;

    public ValueConverter(int i) {
        this.label = i;
    }

    /**
     * Builds label 0; the store is not kept.
     */
    public ValueConverter(DailyUsageStore store) {
        this.label = 0;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.label) {
            case 0:
                // Keep only today's date in each stored set and recount them.
                MutablePrefs prefs = (MutablePrefs) p0;
                PrefKey key = DailyUsageStore.countKey;
                Map entries = prefs.asMap();
                Map backing = prefs.map;
                long j = 0;
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        PrefKey entryKey = (PrefKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        // Today is formatted from the current time on each pass and matched as a
                        // string against the set's members.
                        String string = DailyUsageStore.formatDate(System.currentTimeMillis());
                        // A set holding today is replaced with an unmodifiable one-element set;
                        // any other set-valued entry is removed from the backing map after
                        // checkNotFrozen. With three sets of which two contain today, two remain
                        // and the count is 2.
                        if (set.contains(string)) {
                            j++;
                            prefs.set(entryKey, Collections.unmodifiableSet(new HashSet(Collections.singleton(Objects.requireNonNull(string)))));
                        } else {
                            prefs.checkNotFrozen();
                            backing.remove(entryKey);
                        }
                    }
                }
                // When no set held today the count key is removed rather than stored as zero.
                if (j == 0) {
                    prefs.checkNotFrozen();
                    backing.remove(key);
                } else {
                    prefs.set(key, j);
                }
                return null;
            // The casting cases throw ClassCastException on a wrong type; those calling getClass
            // also throw NullPointerException on null, while the rest pass null through.
            case 1:
                return (String) p0;
            case 2:
                return (Boolean) p0;
            case 3:
                return (Boolean) p0;
            case 4:
                p0.getClass();
                // Any Number becomes a Long, so Integer 5 gives 5 and Double 2.7 gives 2.
                return Long.valueOf(((Number) p0).longValue());
            case 5:
                return (byte[]) p0;
            case 6:
                p0.getClass();
                return (Boolean) p0;
            case 7:
                p0.getClass();
                return (Double) p0;
            case 8:
                p0.getClass();
                return (Boolean) p0;
            case 9:
                return (String) p0;
            case 10:
                p0.getClass();
                return (LatLngDto) p0;
            case 11:
                p0.getClass();
                return (String) p0;
            case 12:
                return (BridgeMessage) p0;
            case 13:
                return (Boolean) p0;
            case 14:
                p0.getClass();
                return (Boolean) p0;
            case 15:
                p0.getClass();
                return (BridgeSettings) p0;
            case 16:
                p0.getClass();
                return (Boolean) p0;
            case 17:
                return (String) p0;
            case 18:
                // Null stays null; anything else goes to StringLists.strings.
                return p0 != null ? StringLists.strings(p0) : null;
            case 19:
                return (String) p0;
            case 20:
                return (String) p0;
            case 21:
                p0.getClass();
                return (LatLngDto) p0;
            case 22:
                p0.getClass();
                return (Boolean) p0;
            case 23:
                p0.getClass();
                return (BridgeEvent) p0;
            case 24:
                p0.getClass();
                return (BridgeMessage) p0;
            case 25:
                p0.getClass();
                return (double[]) p0;
            case 26:
                return (Boolean) p0;
            case 27:
                Outcome outcome = (Outcome) p0;
                // The outcome is not inspected.
                return Done.INSTANCE;
            case 28:
                p0.getClass();
                return (String) p0;
            default:
                return Done.INSTANCE;
        }
    }
}
