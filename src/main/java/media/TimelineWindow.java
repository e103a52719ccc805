package media;

/** A window of a timeline. */
public final class TimelineWindow {
    public Object tag;
    public MediaEntry mediaItem;
    public boolean live;

    public boolean isLive() {
        return live;
    }
}
