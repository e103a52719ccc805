/* Stand-in for androidx.lifecycle's LifecycleRegistry: it keeps the events that it handles. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final List<Lifecycle.Event> events = new ArrayList<Lifecycle.Event>();

    public void handleLifecycleEvent(Lifecycle.Event event) {
        events.add(event);
    }
}
