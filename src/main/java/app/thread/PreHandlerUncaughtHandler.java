/*
 * Forwards an uncaught throwable to the platform's uncaught-exception pre-handler, and only on API
 * 26 and 27. It finds a Thread method that returns that handler by reflection, caches the outcome
 * in _preHandler, and calls the returned handler with the current thread and the error. Lookup
 * failures leave nothing to call, while errors from invoke reach the caller.
 */
package app.thread;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import handling.MapUtils;

import handler.BaseHandler;
import handler.UncaughtHandler;

public final class PreHandlerUncaughtHandler
        extends BaseHandler
        implements UncaughtHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public PreHandlerUncaughtHandler() {
        super(MapUtils.KEY);
    }

    public final void dispatchUncaught(Throwable error)
            throws IllegalAccessException, InvocationTargetException {

        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.O || sdk >= Build.VERSION_CODES.P) {
            return;
        }

        Object cached = _preHandler;
        Method method;
        if (cached != this) {
            method = (Method) cached;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // A method that is not both public and static counts as absent and is cached as
                // null, so the lookup is not retried.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers()))
                    method = null;
            } catch (Throwable ignored) {
                method = null;
            }
            _preHandler = method;
        }

        Object preHandler = method != null ? method.invoke(null, new Object[0]) : null;
        Thread.UncaughtExceptionHandler handler =
                (preHandler instanceof Thread.UncaughtExceptionHandler)
                        ? (Thread.UncaughtExceptionHandler) preHandler
                        : null;

        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), error);
        }
    }
}
