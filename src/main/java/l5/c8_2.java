package l5;

import future.AbstractFuture;
import future.Listener;
import future.Waiter;

/** The atomic operations that AbstractFuture makes on its own fields and on its waiters. */
public abstract class c8_2 {

  /** Sets the waiter's thread. */
  public abstract void e(Waiter waiter, Thread newValue);

  /** Sets the waiter's next link. */
  public abstract void d(Waiter waiter, Waiter newValue);

  /** Compare-and-set of the future's waiters. */
  public abstract boolean c(AbstractFuture future, Waiter expect, Waiter update);

  /** Swaps the future's listeners from {@code expect} to {@link Listener#TOMBSTONE}. */
  public abstract boolean a(AbstractFuture future, Listener expect);

  /** Compare-and-set of the future's value. */
  public abstract boolean b(AbstractFuture future, Object expect, Object update);
}
