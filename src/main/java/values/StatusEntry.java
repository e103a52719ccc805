package values;

/** One key and its value, an entry of a status map. */
public final class StatusEntry {
    public final String key;
    public final Object value;

    public StatusEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
