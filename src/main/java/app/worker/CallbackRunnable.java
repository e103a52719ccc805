package app.worker;

/** Runs a callback; {@code kind} selects it and {@code payload} holds it (17: the repo's callback). */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public CallbackRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        ((common.RepoHolder) payload).callback.run();
    }
}
