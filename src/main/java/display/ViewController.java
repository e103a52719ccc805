package display;

/** Controls a view; update is the controller's own. */
public interface ViewController {
    void update();
}
