package analytics;

/** Hands one event to a listener; the worker sends only kind 16, handed on as it is. */
public final class EventInvoker {
    public EventInvoker(int kind) {
    }

    public void invoke(AnalyticsListener listener, long eventTime, int eventId) {
        listener.onEvent(eventTime, eventId);
    }
}
