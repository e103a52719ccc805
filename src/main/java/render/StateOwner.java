package render;

/** Holds a render state. */
public final class StateOwner {
    public final RenderState target;

    public StateOwner(RenderState target) {
        this.target = target;
    }
}
