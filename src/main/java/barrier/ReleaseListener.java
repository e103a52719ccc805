package barrier;

/** Hears that all holds are released. */
public interface ReleaseListener {
    void onReleased();
}
