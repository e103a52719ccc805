package analytics;

import java.util.ArrayList;

/** The listeners of a collector; once released, none is left. */
public final class ListenerSet {
    public final ArrayList<AnalyticsListener> listeners = new ArrayList<AnalyticsListener>();

    public void release() {
        listeners.clear();
    }
}
