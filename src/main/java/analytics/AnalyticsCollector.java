/*
 * Fans one event out to every listener in its ListenerSet, in list order, through the given
 * EventInvoker; currentEventTime gives the time since boot (elapsedRealtime) for stamping events.
 */
package analytics;

import android.os.SystemClock;

/** Sends player events to its analytics listeners. */
public final class AnalyticsCollector {
    public final ListenerSet listeners = new ListenerSet();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, EventInvoker invoker) {
        for (AnalyticsListener listener : listeners.listeners) {
            invoker.invoke(listener, eventTime, eventId);
        }
    }
}
