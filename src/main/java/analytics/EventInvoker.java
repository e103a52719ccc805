package analytics;

/** Hands one event to a listener; kind tells the events apart. */
public final class EventInvoker {
    public final int kind;

    public EventInvoker(int kind) {
        this.kind = kind;
    }

    public void invoke(AnalyticsListener listener, long eventTime, int eventId) {
        listener.onEvent(eventTime, eventId);
    }
}
