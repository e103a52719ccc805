/*
 * Immutable record of a cancellation, holding whether it came from an interrupt and an optional
 * cause; the static block builds shared causeless instances only when
 * AbstractFuture.GENERATE_CANCELLATION_CAUSES is false.
 */
package future;

/**
 * A special value to represent cancellation, telling whether it came from an interrupt and what
 * caused it.
 */
public final class Cancellation {
  /**
   * Shared cancellations without a cause, so no stack trace is generated for them; null when
   * cancellation causes are generated.
   */
  public static Cancellation CAUSELESS_CANCELLED;
  public static Cancellation CAUSELESS_INTERRUPTED;

  static {
    if (AbstractFuture.GENERATE_CANCELLATION_CAUSES) {
      CAUSELESS_CANCELLED = null;
      CAUSELESS_INTERRUPTED = null;
    } else {
      CAUSELESS_CANCELLED = new Cancellation(null, false);
      CAUSELESS_INTERRUPTED = new Cancellation(null, true);
    }
  }

  public final boolean wasInterrupted;
  /**
   * May be null, as in the shared instances.
   */
  public final Throwable cause;

  public Cancellation(Throwable cause, boolean wasInterrupted) {
    this.wasInterrupted = wasInterrupted;
    this.cause = cause;
  }
}
