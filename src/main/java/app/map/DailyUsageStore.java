package app.map;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import prefs.MutablePrefs;
import prefs.PrefKey;

/**
 * Days of use kept in preferences: each set-valued key holds the dates (yyyy-MM-dd) recorded
 * under that name, with the count of stored dates, the last recorded date and a timestamp beside
 * them.
 */
public final class DailyUsageStore {
    public static final PrefKey countKey = new PrefKey("daily_usage_count");
    public static final PrefKey lastDateKey = new PrefKey("daily_usage_last_date");
    public static final PrefKey timestampKey = new PrefKey("daily_usage_timestamp");

    /** The key of the set that holds date, or null when none does. */
    public static PrefKey findKeyForDate(MutablePrefs prefs, String date) {
        for (Map.Entry<PrefKey, Object> entry : prefs.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set) entry.getValue()).contains(date)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Takes date out of every set that holds it; the count is left as it is. */
    public static void removeDate(MutablePrefs prefs, String date) {
        for (Map.Entry<PrefKey, Object> entry : prefs.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set) entry.getValue()).contains(date)) {
                HashSet set = new HashSet((Set) entry.getValue());
                set.remove(date);
                prefs.put(entry.getKey(), set);
            }
        }
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
