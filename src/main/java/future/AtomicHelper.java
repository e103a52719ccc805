package future;

/** The atomic operations that AbstractFuture makes on its own fields and on its waiters. */
public abstract class AtomicHelper {

  /** Sets the waiter's thread. */
  public abstract void putThread(Waiter waiter, Thread newValue);

  /** Sets the waiter's next link. */
  public abstract void putNext(Waiter waiter, Waiter newValue);

  /** Compare-and-set of the future's waiters. */
  public abstract boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update);

  /** Swaps the future's listeners from {@code expect} to {@link Listener#TOMBSTONE}. */
  public abstract boolean casListeners(AbstractFuture future, Listener expect);

  /** Compare-and-set of the future's value. */
  public abstract boolean casValue(AbstractFuture future, Object expect, Object update);
}
