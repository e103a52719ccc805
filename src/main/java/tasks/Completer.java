package tasks;

import future.AbstractFuture;

/** Completes its own future; once it is done, later calls change nothing. */
public final class Completer {
    public final AbstractFuture future = new AbstractFuture() {};

    public boolean complete(Object value) {
        return future.set(value);
    }
}
