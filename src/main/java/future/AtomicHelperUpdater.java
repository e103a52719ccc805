/*
 * Implements the AtomicHelper operations with field updaters on Waiter and AbstractFuture: two ordered
 * writes for setting up a waiter, and three compare-and-set methods for the future's waiters,
 * listeners and value fields. Each compare-and-set retries while the field still holds expect and
 * returns false only once it holds something else.
 */
package future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic helper based on {@link AtomicReferenceFieldUpdater}.
 */
public final class AtomicHelperUpdater extends AtomicHelper {

  public final AtomicReferenceFieldUpdater<Waiter, Thread>
      waiterThreadUpdater;
  public final AtomicReferenceFieldUpdater<Waiter, Waiter>
      waiterNextUpdater;
  public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter>
      waitersUpdater;
  public final AtomicReferenceFieldUpdater<AbstractFuture, Listener>
      listenersUpdater;
  public final AtomicReferenceFieldUpdater<AbstractFuture, Object>
      valueUpdater;

  public AtomicHelperUpdater(

      AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater,

      AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater,

      AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater,

      AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater,

      AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater) {
    this.waiterThreadUpdater = waiterThreadUpdater;
    this.waiterNextUpdater = waiterNextUpdater;
    this.waitersUpdater = waitersUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  /** Sets the waiter's thread. */
  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    // lazySet is an ordered write without the full fence of a volatile store, so other threads may
    // not see the new thread until a later volatile write or compare-and-set.
    waiterThreadUpdater.lazySet(waiter, newValue);
  }

  /** Sets the waiter's next link. */
  @Override
  public final void putNext(Waiter waiter, Waiter newValue) {
    waiterNextUpdater.lazySet(waiter, newValue);
  }

  /** Compare-and-set of the future's waiters. */
  @Override
  public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
    do {
      if (waitersUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (waitersUpdater.get(future) == expect);
    return false;
  }

  /** Swaps the future's listeners from {@code expect} to {@link Listener#TOMBSTONE}. */
  @Override
  public final boolean casListeners(AbstractFuture future, Listener expect) {
    do {
      // Whatever list expect held, success always leaves Listener.TOMBSTONE in the field.
      if (listenersUpdater.compareAndSet(future, expect, Listener.TOMBSTONE)) {
        return true;
      }
    } while (listenersUpdater.get(future) == expect);
    return false;
  }

  /** Compare-and-set of the future's value. */
  @Override
  public final boolean casValue(AbstractFuture future, Object expect, Object update) {
    do {
      if (valueUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (valueUpdater.get(future) == expect);
    return false;
  }
}
