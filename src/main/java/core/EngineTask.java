package core;

/** A task run for the engine host. */
public final class EngineTask {
    public final EngineHost host;

    public EngineTask(EngineHost host) {
        this.host = host;
    }
}
