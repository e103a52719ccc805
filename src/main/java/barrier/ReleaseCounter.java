package barrier;

/** Counts holds; the listener hears when the last one is released. */
public final class ReleaseCounter {
    public final ReleaseListener listener;
    public int holds;

    public ReleaseCounter(int holds, ReleaseListener listener) {
        this.holds = holds;
        this.listener = listener;
    }
}
