package plugin;

/** An action run later. */
public interface DeferredAction {
    void perform();
}
