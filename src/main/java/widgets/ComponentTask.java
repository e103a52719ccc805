package widgets;

/** A refresh task for a component. */
public final class ComponentTask {
    public final Component component;

    public ComponentTask(Component component) {
        this.component = component;
    }
}
