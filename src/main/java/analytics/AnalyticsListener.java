package analytics;

/** Receives player events. */
public interface AnalyticsListener {
    void onEvent(long eventTime, int eventId);
}
