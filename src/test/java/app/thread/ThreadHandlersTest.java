/*
 * Tests ThreadHandlers.createMainHandler and PreHandlerUncaughtHandler.dispatchUncaught across API
 * levels by rewriting Build.VERSION.SDK_INT through reflection; restoreSdk puts the real level
 * back after each test. The pre-handler test reads and writes the private _preHandler cache
 * directly. It points the cache at preHandler(), which hands back the static recorder so
 * dispatched errors can be counted.
 */
package app.thread;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Only SDK 35 runs here, so the older API branches run with Build.VERSION.SDK_INT set back. */
@RunWith(RobolectricTestRunner.class)
public class ThreadHandlersTest {
    /**
     * Static because the handler reaches it only through the static no-argument method preHandler,
     * invoked by reflection; the test sets it before any dispatch that should reach it.
     */
    public static Thread.UncaughtExceptionHandler recorder;

    public static Object preHandler() {
        return recorder;
    }

    private static void sdk(int api) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
    }

    @After
    public void restoreSdk() {
        // Without this, a lowered SDK_INT would carry over into later tests run in the same
        // runtime.
        sdk(RuntimeEnvironment.getApiLevel());
    }

    @Test
    public void mainHandlerPostsAsynchronouslyToTheMainLooper() {
        // 35 takes createAsync, 27 the three-argument constructor.
        for (int api : new int[] {35, 27}) {
            sdk(api);
            Handler h = ThreadHandlers.createMainHandler(Looper.getMainLooper());
            boolean[] ran = {false};
            Message m = Message.obtain(h, () -> ran[0] = true);
            h.sendMessage(m);
            // Checked before idling: the handler must mark the message asynchronous, and the
            // callback must not run until the main looper is idled.
            assertTrue(m.isAsynchronous());
            assertFalse(ran[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ran[0]);
        }
    }

    @Test
    public void preHandlerTakesErrorsOnApi26And27Only() throws Exception {
        PreHandlerUncaughtHandler handler = new PreHandlerUncaughtHandler();
        Field cache = PreHandlerUncaughtHandler.class.getDeclaredField("_preHandler");
        cache.setAccessible(true);
        sdk(28);
        handler.dispatchUncaught(new Error());
        // On 28 the handler stores itself in the cache instead of looking a method up.
        assertSame(handler, cache.get(handler));
        // The JVM's Thread has no pre-handler method: the lookup runs and keeps null.
        sdk(27);
        handler.dispatchUncaught(new Error());
        assertNull(cache.get(handler));
        // A kept method is used as it is, not looked up again.
        List<Throwable> got = new ArrayList<>();
        recorder = (t, e) -> got.add(e);
        cache.set(handler, getClass().getMethod("preHandler"));
        Error boom = new Error();
        for (int api : new int[] {25, 26, 27, 28}) {
            sdk(api);
            handler.dispatchUncaught(boom);
        }
        // Of the four levels, only 26 and 27 pass the error to recorder, so it arrives exactly
        // twice.
        assertEquals(Arrays.asList(boom, boom), got);
    }
}
