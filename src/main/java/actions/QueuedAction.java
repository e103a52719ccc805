package actions;

/** An action waiting in a job queue. */
public final class QueuedAction {
    public final Runnable action;

    public QueuedAction(Runnable action) {
        this.action = action;
    }
}
