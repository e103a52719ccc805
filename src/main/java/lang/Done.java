package lang;

/** The value of a function that has nothing to return. */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
