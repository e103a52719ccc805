package sync;

/** Counts pending parts; finish runs when the last one is done. */
public abstract class PendingCounter {
    public final Object lock = new Object();
    public int pending;
    public boolean closed;
    public Exception error;

    public PendingCounter(int pending) {
        this.pending = pending;
    }

    public abstract void finish();
}
