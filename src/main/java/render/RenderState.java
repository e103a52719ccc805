package render;

/** State of the renderer; needsReset asks for it to be rebuilt. */
public final class RenderState {
    public boolean needsReset;
}
