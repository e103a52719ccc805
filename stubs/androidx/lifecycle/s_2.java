/* Stand-in for androidx.lifecycle's LifecycleRegistry: e(event) handles an event; it keeps the events handled. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public final List<j_2> events = new ArrayList<j_2>();

    public void e(j_2 event) {
        events.add(event);
    }
}
