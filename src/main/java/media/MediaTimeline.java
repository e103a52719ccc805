package media;

/** A timeline of windows and periods; each call fills the object it is given and returns it. */
public abstract class MediaTimeline {
    public abstract TimelineWindow getWindow(int index, TimelineWindow window, long offsetUs);

    public abstract TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds);
}
