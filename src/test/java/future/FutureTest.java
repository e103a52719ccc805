/*
 * Exercises AbstractFuture's completion rules through Completer and bare anonymous subclasses. A
 * future settles once, by value, exception or cancel, and each later attempt returns false. get()
 * wakes a blocked waiter, wraps a failure in ExecutionException, and throws CancellationException
 * or InterruptedException. Listeners run once each through their own executor, including one added
 * after completion. The last test feeds one compare-and-set scenario to the default helper and to
 * the synchronized one to show they agree.
 */
package future;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.Completer;

@RunWith(RobolectricTestRunner.class)
public class FutureTest {

    private static AbstractFuture future() {
        return new AbstractFuture() {};
    }

    /**
     * Returns get()'s value or the exception it threw, so tests compare both kinds of outcome the
     * same way.
     */
    private static Object outcome(AbstractFuture f) {
        try {
            return f.get();
        } catch (Exception e) {
            return e;
        }
    }

    @Test
    public void completerResolvesOnceAndWakesWaitingGet() throws Exception {
        Completer completer = new Completer();
        AbstractFuture f = completer.future;
        Object[] got = {"unset"};
        Thread waiting = new Thread(() -> got[0] = outcome(f));
        waiting.start();
        // Polls until the other thread has pushed its Waiter, so complete() runs only once get()
        // is really parked and the wake-up path is what gets tested.
        while (f.waiters == null) {
            Thread.sleep(1);
        }
        assertTrue(completer.complete(null));
        waiting.join(5000);
        assertFalse(waiting.isAlive());
        assertNull(got[0]);
        assertFalse(completer.complete("late"));
        assertFalse(f.cancel(true));
        assertNull(f.get());
    }

    @Test
    public void failureAndCancellationsEndGet() {
        AbstractFuture failed = future();
        Exception boom = new IllegalStateException("boom");
        assertTrue(failed.setException(boom));
        assertFalse(failed.set("x"));
        assertSame(boom, ((ExecutionException) outcome(failed)).getCause());
        for (boolean interrupt : new boolean[] {false, true}) {
            AbstractFuture f = future();
            assertTrue(f.cancel(interrupt));
            assertFalse(f.setException(boom));
            assertEquals(interrupt, ((Cancellation) f.value).wasInterrupted);
            assertTrue(outcome(f) instanceof CancellationException);
        }
        // With the interrupt flag already set, get() on an unfinished future throws
        // InterruptedException instead of blocking.
        Thread.currentThread().interrupt();
        assertTrue(outcome(future()) instanceof InterruptedException);
    }

    @Test
    public void listenersRunOnceOnTheirExecutors() {
        AbstractFuture f = future();
        List<String> log = new ArrayList<>();
        Executor a = r -> { log.add("a"); r.run(); };
        Executor b = r -> { log.add("b"); r.run(); };
        f.addListener(() -> log.add("1"), a);
        f.addListener(() -> log.add("2"), b);
        assertTrue(log.isEmpty());
        f.set("v");
        // cancel after set changes nothing and reruns no listener, while the listener added
        // afterwards runs at once through executor a.
        f.cancel(false);
        f.addListener(() -> log.add("3"), a);
        assertEquals(Arrays.asList("a", "1", "b", "2", "a", "3"), log);
    }

    /**
     * Each CAS runs twice on a fresh future: the first, expecting null, wins and the second, now
     * expecting a stale null, loses. Afterwards value holds "v", waiters holds w and listeners
     * holds TOMBSTONE.
     */
    private static List<Object> scenario(AtomicHelper h) {
        AbstractFuture f = future();
        Waiter w = new Waiter(0);
        h.putThread(w, Thread.currentThread());
        h.putNext(w, Waiter.SENTINEL);
        return Arrays.asList(h.casValue(f, null, "v"), h.casValue(f, null, "w"), f.value,
                h.casWaiters(f, null, w), h.casWaiters(f, null, Waiter.SENTINEL), f.waiters == w,
                w.thread == Thread.currentThread(), w.next == Waiter.SENTINEL,
                h.casListeners(f, null), h.casListeners(f, null), f.listeners == Listener.TOMBSTONE);
    }

    @Test
    public void bothHelpersGiveTheSameResults() {
        assertTrue(AbstractFuture.ATOMIC_HELPER instanceof AtomicHelperUpdater);
        List<Object> expected = Arrays.asList(true, false, "v", true, false, true, true, true, true, false, true);
        assertEquals(expected, scenario(AbstractFuture.ATOMIC_HELPER));
        assertEquals(expected, scenario(new SynchronizedAtomicHelper()));
    }
}
