/*
 * Immutable holder for the throwable a future failed with.
 */
package future;

import java.util.Objects;

/**
 * A special value to represent failure, holding the exception the future failed with.
 */
public final class Failure {

  static {
    new Failure(new FailureCause("Failure occurred while trying to finish a future."));
  }

  public final Throwable exception;

  public Failure(Throwable exception) {
    // requireNonNull throws at construction, so exception is never null.
    this.exception = Objects.requireNonNull(exception);
  }
}
