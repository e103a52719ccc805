package future;

/** The throwable held by the spare failure that Failure builds when its class starts. */
public final class FailureCause extends Throwable {

  public FailureCause(String message) {
    super(message);
  }
}
