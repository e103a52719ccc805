package jobs;

import java.util.ArrayList;

/** Actions waiting to run, and the job that is current, if any. */
public final class JobQueue {
    public final ArrayList<actions.QueuedAction> pending = new ArrayList<actions.QueuedAction>();
    public Object current;
}
