/*
 * Provides the same c8_2 operations as the field-updater helper, using plain field writes and a
 * compare-and-swap done under the future's monitor.
 */
package future;

import l5.c8_2;

/** Atomic helper based on {@code synchronized} and volatile writes. */
public final class SynchronizedAtomicHelper extends c8_2 {

  /** Sets the waiter's thread. */
  @Override
  public final void e(Waiter waiter, Thread newValue) {
    // Waiter.thread and Waiter.next are volatile, so these assignments are already volatile
    // writes.
    waiter.thread = newValue;
  }

  /** Sets the waiter's next link. */
  @Override
  public final void d(Waiter waiter, Waiter newValue) {
    waiter.next = newValue;
  }

  /** Compare-and-set of the future's waiters. */
  @Override
  public final boolean c(AbstractFuture future, Waiter expect, Waiter update) {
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
  public final boolean a(AbstractFuture future, Listener expect) {
    Listener tombstone = Listener.TOMBSTONE;
    synchronized (future) {
      if (future.listeners == expect) {
        future.listeners = tombstone;
        return true;
      }
      return false;
    }
  }

  /** Compare-and-set of the future's value. */
  @Override
  public final boolean b(AbstractFuture future, Object expect, Object update) {
    synchronized (future) {
      if (future.value == expect) {
        future.value = update;
        return true;
      }
      return false;
    }
  }

}
