/*
 * Provides the same AtomicHelper operations as the field-updater helper, using plain field writes and a
 * compare-and-swap done under the future's monitor.
 */
package future;

/** Atomic helper based on {@code synchronized} and volatile writes. */
public final class SynchronizedAtomicHelper extends AtomicHelper {

  /** Sets the waiter's thread. */
  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    // Waiter.thread and Waiter.next are volatile, so these assignments are already volatile
    // writes.
    waiter.thread = newValue;
  }

  /** Sets the waiter's next link. */
  @Override
  public final void putNext(Waiter waiter, Waiter newValue) {
    waiter.next = newValue;
  }

  /** Compare-and-set of the future's waiters. */
  @Override
  public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
    // The check and swap are atomic only against other code holding this same future's monitor.
    synchronized (future) {
      if (future.waiters == expect) {
        future.waiters = update;
        return true;
      }
      return false;
    }
  }

  /** Swaps the future's listeners from {@code expect} to {@link Listener#TOMBSTONE}. */
  @Override
  public final boolean casListeners(AbstractFuture future, Listener expect) {
    synchronized (future) {
      if (future.listeners == expect) {
        future.listeners = Listener.TOMBSTONE;
        return true;
      }
      return false;
    }
  }

  /** Compare-and-set of the future's value. */
  @Override
  public final boolean casValue(AbstractFuture future, Object expect, Object update) {
    synchronized (future) {
      if (future.value == expect) {
        future.value = update;
        return true;
      }
      return false;
    }
  }

}
