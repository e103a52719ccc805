package future;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * A future resolved once, with a value, a failure or a cancellation. Threads waiting in get park
 * on the stack of waiters; listeners run on their executors once it is done.
 */
public abstract class AbstractFuture {

  /** Off: cancellations use the shared causeless instances of Cancellation. */
  public static final boolean GENERATE_CANCELLATION_CAUSES = false;

  public static final AtomicHelper ATOMIC_HELPER;

  /** Stands for a null value, since null in the value field means not done. */
  private static final Object NULL = new Object();

  static {
    AtomicHelper helper;
    try {
      helper = new AtomicHelperUpdater(
          AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
          AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
          AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Waiter.class, "waiters"),
          AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Listener.class, "listeners"),
          AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value"));
    } catch (Throwable t) {
      // Without field updaters the helper swaps under the future's monitor.
      helper = new SynchronizedAtomicHelper();
    }
    ATOMIC_HELPER = helper;
  }

  public volatile Object value;
  public volatile Listener listeners;
  public volatile Waiter waiters;

  /** Resolves the future with value; false when it was resolved already. */
  public boolean set(Object value) {
    return resolve(value == null ? NULL : value);
  }

  public boolean setException(Throwable throwable) {
    return resolve(new Failure(throwable));
  }

  /** The cancellation records whether the task might be interrupted. */
  public boolean cancel(boolean mayInterruptIfRunning) {
    Object cancellation = GENERATE_CANCELLATION_CAUSES
        ? new Cancellation(new CancellationException("Future.cancel() was called."),
            mayInterruptIfRunning)
        : mayInterruptIfRunning ? Cancellation.CAUSELESS_INTERRUPTED : Cancellation.CAUSELESS_CANCELLED;
    return resolve(cancellation);
  }

  /** Waits until the future is resolved, then returns its value or throws its end. */
  public Object get() throws InterruptedException, ExecutionException {
    Object v = value;
    if (v != null) {
      return doneValue(v);
    }
    Waiter head = waiters;
    if (head != Waiter.SENTINEL) {
      Waiter node = new Waiter();
      do {
        ATOMIC_HELPER.putNext(node, head);
        if (ATOMIC_HELPER.casWaiters(this, head, node)) {
          while (true) {
            LockSupport.park(this);
            if (Thread.interrupted()) {
              // The node stays in the stack, without a thread, until the future is done.
              ATOMIC_HELPER.putThread(node, null);
              throw new InterruptedException();
            }
            v = value;
            if (v != null) {
              return doneValue(v);
            }
          }
        }
        head = waiters;
      } while (head != Waiter.SENTINEL);
    }
    // The waiters were released, so the value is set.
    return doneValue(value);
  }

  /** Runs task on executor once the future is done, at once when it is done already. */
  public void addListener(Runnable task, Executor executor) {
    // The monitor keeps this push apart from the swap to TOMBSTONE in complete.
    synchronized (this) {
      if (listeners != Listener.TOMBSTONE) {
        Listener node = new Listener(task, executor);
        node.next = listeners;
        listeners = node;
        return;
      }
    }
    executor.execute(task);
  }

  private boolean resolve(Object end) {
    if (!ATOMIC_HELPER.casValue(this, null, end)) {
      return false;
    }
    complete();
    return true;
  }

  /** Wakes the waiting threads, then runs the listeners in the order they were added. */
  private void complete() {
    Waiter head;
    do {
      head = waiters;
    } while (!ATOMIC_HELPER.casWaiters(this, head, Waiter.SENTINEL));
    for (Waiter w = head; w != null; w = w.next) {
      Thread thread = w.thread;
      if (thread != null) {
        ATOMIC_HELPER.putThread(w, null);
        LockSupport.unpark(thread);
      }
    }
    Listener stack;
    synchronized (this) {
      do {
        stack = listeners;
      } while (!ATOMIC_HELPER.casListeners(this, stack));
    }
    Listener ordered = null;
    while (stack != null) {
      Listener next = stack.next;
      stack.next = ordered;
      ordered = stack;
      stack = next;
    }
    for (; ordered != null; ordered = ordered.next) {
      ordered.executor.execute(ordered.task);
    }
  }

  private static Object doneValue(Object v) throws ExecutionException {
    if (v instanceof Cancellation) {
      CancellationException e = new CancellationException("Task was cancelled.");
      e.initCause(((Cancellation) v).cause);
      throw e;
    }
    if (v instanceof Failure) {
      throw new ExecutionException(((Failure) v).exception);
    }
    return v == NULL ? null : v;
  }
}
