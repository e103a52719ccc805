package tasks;

/** A pending result, completed once with a value. */
public final class ResultSource {
    public boolean complete;
    public Object result;

    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }
}
