package render;

/** Counts the time elapsed for the render state that its owner holds. */
public final class IntervalTracker {
    public final StateOwner owner;
    public long elapsed;

    public IntervalTracker(StateOwner owner) {
        this.owner = owner;
    }
}
