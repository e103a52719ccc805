package values;

/** Stands in a result's place for the failure that kept the result from being made. */
public final class ErrorHolder {
    public final Throwable exception;

    public ErrorHolder(Throwable exception) {
        this.exception = exception;
    }
}
