package prefs;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** A queue of strings kept in preferences under a key, each item followed by the separator. */
public final class PersistentQueue {
    public final ArrayDeque<String> items = new ArrayDeque<String>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public PersistentQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
