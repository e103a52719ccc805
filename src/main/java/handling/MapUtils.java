package handling;

/** Keys of the handler kinds. */
public final class MapUtils {
    /** The key of the uncaught-error handlers. */
    public static final Object KEY = new Object();
}
