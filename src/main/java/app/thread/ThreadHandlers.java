/*
 * Builds a Handler whose messages are posted as asynchronous. From API 28 it uses the createAsync
 * factory, before that a hidden three-argument constructor, and a plain Handler as the last
 * fallback. The static initializer tries this for the main looper when the class loads.
 */
package app.thread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import values.ErrorHolder;

public abstract class ThreadHandlers {

    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            Handler handler = createMainHandler(Looper.getMainLooper());
            result = new MainThreadHandler(handler, false);
        } catch (Throwable t) {
            result = new ErrorHolder(t);
        }
    }

    public static final Handler createMainHandler(Looper looper) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Method method = Handler.class.getDeclaredMethod("createAsync", Looper.class);
                Object result = method.invoke(null, looper);
                result.getClass();
                return (Handler) result;
            }
            // Only a missing constructor here falls back to a plain synchronous Handler; a missing
            // createAsync on API 28 or later is rethrown instead.
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, Boolean.TYPE);
                return constructor.newInstance(looper, null, Boolean.TRUE);
            } catch (NoSuchMethodException ignored) {
                return new Handler(looper);
            }
        } catch (Throwable t) {
            // Rethrows checked reflection exceptions without wrapping them.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Never returns normally; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
