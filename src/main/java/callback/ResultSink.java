package callback;

/** Where a finished result is handed. */
public interface ResultSink {
    void success(Object result);
}
