package media;

/** The ads of a period; EMPTY has none. */
public final class AdState {
    public static final AdState EMPTY = new AdState();
}
