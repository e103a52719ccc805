package widgets;

/** A component that refreshes while it is active. */
public interface Component {
    boolean isActive();

    void refresh();
}
