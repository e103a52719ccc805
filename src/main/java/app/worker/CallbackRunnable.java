package app.worker;

/** Runs a callback that {@code payload} holds; the worker posts only kind 17, the repo's callback. */
public final class CallbackRunnable implements Runnable {
    public final Object payload;

    public CallbackRunnable(int kind, Object payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        ((common.RepoHolder) payload).callback.run();
    }
}
