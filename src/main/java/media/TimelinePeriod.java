/*
 * Mutable period fields that MediaTimeline.getPeriod fills in and returns, so one object can be
 * reused.
 */
package media;

/** A period of a timeline. */
public final class TimelinePeriod {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public AdState adState;
    public boolean isPlaceholder;
}
