package future;

import java.util.concurrent.Executor;

/** A listener and its executor; the links form a stack in {@link AbstractFuture#listeners}. */
public final class Listener {

  /** Left in the field once the future is done, so later listeners run at once. */
  public static final Listener TOMBSTONE = new Listener(null, null);

  public final Runnable task;
  public final Executor executor;
  public Listener next;

  public Listener(Runnable task, Executor executor) {
    this.task = task;
    this.executor = executor;
  }
}
