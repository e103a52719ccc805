package androidx.datastore.preferences.protobuf;

import java.util.ArrayList;
import java.util.List;

/** The channel's list of strings: the value's elements, each as a String. */
public final class StringLists {
    public static List<String> strings(Object value) {
        List<?> items = (List<?>) value;
        ArrayList<String> strings = new ArrayList<>(items.size());
        for (Object item : items) {
            strings.add((String) item);
        }
        return strings;
    }
}
