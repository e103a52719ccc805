/*
 * Answers window and period lookups by passing every argument unchanged to the wrapped timeline
 * and returning its result; because the class is not final, a subclass can override either lookup
 * and keep the other delegated.
 */
package source;

import media.MediaTimeline;
import media.TimelinePeriod;
import media.TimelineWindow;

/** A timeline that answers from the timeline that it wraps. */
public class WrappingTimeline extends MediaTimeline {
    public final MediaTimeline timeline;

    public WrappingTimeline(MediaTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelineWindow getWindow(int index, TimelineWindow window, long offsetUs) {
        return timeline.getWindow(index, window, offsetUs);
    }

    @Override
    public TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
        return timeline.getPeriod(index, period, setIds);
    }
}
