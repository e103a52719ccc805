/*
 * Wraps a media timeline and changes what it reports in one of two modes fixed by the constructor.
 * Mode 0 marks every period a placeholder and, for periods in live windows, overwrites their
 * fields with those of the caller's period; mode 1 attaches a media entry and its tag to every
 * window.
 */
package app.worker;

public final class TimelineWindowWrapper extends source.WrappingTimeline {

    /**
     * Mode 0 keeps a scratch window in data for getPeriod's live check; mode 1 keeps the media
     * entry.
     */
    public final int mode;
    public final Object data;

    public TimelineWindowWrapper(media.MediaTimeline timeline, media.MediaEntry entry) {
        super(timeline);
        this.mode = 1;
        this.data = entry;
    }

    public TimelineWindowWrapper(media.MediaTimeline timeline) {
        super(timeline);
        this.mode = 0;
        this.data = new media.TimelineWindow();
    }

    @Override
    public final media.TimelinePeriod getPeriod(int index, media.TimelinePeriod period, boolean setIds) {
        switch (this.mode) {
            case 0:
                media.MediaTimeline inner = this.timeline;
                media.TimelinePeriod result = inner.getPeriod(index, period, setIds);
                // The scratch window is reused on every call, with offset 0.
                if (inner.getWindow(result.windowIndex, (media.TimelineWindow) this.data, 0L).isLive()) {
                    // For a live window, identity, timing and window index come from the period
                    // argument, and ad state is cleared.
                    result.id = period.id;
                    result.uid = period.uid;
                    result.windowIndex = period.windowIndex;
                    result.durationUs = period.durationUs;
                    result.positionInWindowUs = period.positionInWindowUs;
                    result.adState = media.AdState.EMPTY;
                    result.isPlaceholder = true;
                } else {
                    result.isPlaceholder = true;
                }
                return result;
            default:
                return super.getPeriod(index, period, setIds);
        }
    }

    @Override
    public final media.TimelineWindow getWindow(int index, media.TimelineWindow window, long offsetUs) {
        switch (this.mode) {
            case 1:
                super.getWindow(index, window, offsetUs);
                media.LocalConfig config = ((media.MediaEntry) data).localConfig;
                // The window tag comes from the entry's local config, or is null when that config
                // is missing.
                window.tag = config != null ? config.tag : null;
                window.mediaItem = (media.MediaEntry) this.data;
                return window;
            default:
                return super.getWindow(index, window, offsetUs);
        }
    }
}
