package handler;

/** A handler known by the key of its kind. */
public abstract class BaseHandler {
    public final Object key;

    public BaseHandler(Object key) {
        this.key = key;
    }
}
