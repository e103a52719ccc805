package app.thread;

import android.os.Handler;

/** The main thread's handler, with the flag it is made with. */
public final class MainThreadHandler {
    public final Handler handler;
    public final boolean immediate;

    public MainThreadHandler(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }
}
