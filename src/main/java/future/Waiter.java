/*
 * Node of the stack of waiting threads kept in AbstractFuture.waiters.
 */
package future;

/**
 * Waiter links form a stack in the {@link AbstractFuture#waiters} field.
 */
public final class Waiter {

  public static final Waiter SENTINEL = new Waiter(0);

  public volatile Thread thread;
  public volatile Waiter next;

  /**
   * Constructor for the SENTINEL; does not touch the atomic helper.
   */
  public Waiter(int unused) {}

  public Waiter() {
    // Records the constructing thread through the shared atomic helper.
    AbstractFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
  }
}
