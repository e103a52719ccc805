/*
 * Tests TaskRunnable, which runs one of many jobs chosen by an int kind and applied to a payload
 * object. Two other constructors take a PlayerInternal or a map entry in place of the kind. Each
 * test builds a payload with visible state and calls run() one or more times. It then checks that
 * state, the shared log list, or Robolectric's shadows of system services. Kind 21 is used here as
 * the default branch.
 */
package app.worker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ryanheise.audioservice.AudioService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapViewRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.lanroren.alarmsound.AlarmSoundService;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects what callbacks report, in order; it starts empty in each test because JUnit makes a
     * new instance per test method.
     */
    private final List<Object> log = new ArrayList<>();

    private static void run(int kind, Object payload) {
        new TaskRunnable(kind, payload).run();
    }

    @Test
    public void defaultReportsActiveNetworkType() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // The receiver passes the active network's type name to log::add.
        run(21, new connectivity.ConnectivityReceiver(new connectivity.Connectivity(cm), log::add));
        assertEquals(List.of("mobile"), log);
    }

    @Test
    public void kind0DeliversAndMarksProcessedEvenWhenTargetThrows() {
        PlayerMessage ok = new PlayerMessage((type, payload) -> log.add(type + ":" + payload), 3, "p");
        // The PlayerInternal constructor delivers the message as kind 0 does below: the target
        // receives type 3 and payload "p".
        new TaskRunnable(new PlayerInternal(), ok).run();
        assertEquals(List.of("3:p"), log);
        assertTrue(ok.isProcessed && ok.isDelivered);
        PlaybackException failure = new PlaybackException();
        PlayerMessage bad = new PlayerMessage((type, payload) -> { throw failure; }, 1, null);
        try {
            // A throwing target comes back wrapped in a RuntimeException whose cause is the
            // original, and the message is still marked processed.
            run(0, bad);
            fail();
        } catch (RuntimeException e) {
            assertSame(failure, e.getCause());
        }
        assertTrue(bad.isProcessed);
    }

    @Test
    public void kind1RunsOneTaskAPassAndReschedulesEvenAfterAThrow() {
        List<Runnable> scheduled = new ArrayList<>();
        exec.SerialQueue queue = new exec.SerialQueue(scheduled::add);
        queue.tasks.add(() -> { throw new IllegalStateException(); });
        queue.tasks.add(() -> log.add("b"));
        // One pass runs only the first task. Its throw escapes run(), yet running is cleared and a
        // next pass is scheduled.
        assertThrows(IllegalStateException.class, () -> run(1, queue));
        assertFalse(queue.running.get());
        assertEquals(1, scheduled.size());
        scheduled.get(0).run();
        assertEquals(List.of("b"), log);
        // The second pass runs "b" and empties the queue, so nothing more is scheduled and the
        // list stays at one.
        assertEquals(1, scheduled.size());
    }

    @Test
    public void kind2DispatchesPauseAndStop() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        run(2, owner);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.pauseSent && owner.stopSent);
        ProcessLifecycleOwner started = new ProcessLifecycleOwner();
        // With one started consumer the stop step is skipped, so only ON_PAUSE is dispatched.
        started.startedCounter = 1;
        run(2, started);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE), started.registry.events);
        assertFalse(started.stopSent);
    }

    @Test
    public void kind3SendsReleaseEventBeforeReleasingListeners() {
        analytics.AnalyticsCollector collector = new analytics.AnalyticsCollector();
        collector.listeners.listeners.add((time, id) -> log.add(id));
        run(3, collector);
        // The listener hears event 1028 first; only after that is the listener list cleared.
        assertEquals(List.of(1028), log);
        assertTrue(collector.listeners.listeners.isEmpty());
    }

    @Test
    public void kind4FlagsResetAt300000() {
        render.IntervalTracker tracker = new render.IntervalTracker(new render.StateOwner(new render.RenderState()));
        tracker.elapsed = 299999;
        run(4, tracker);
        assertFalse(tracker.owner.target.needsReset);
        // The threshold is inclusive: 299999 leaves the flag off, while 300000 sets needsReset and
        // resets elapsed to 0.
        tracker.elapsed = 300000;
        run(4, tracker);
        assertTrue(tracker.owner.target.needsReset);
        assertEquals(0, tracker.elapsed);
    }

    @Test
    public void kind5PrefetchesFontManager() {
        core.EngineHost host = new core.EngineHost(new io.flutter.embedding.engine.FlutterJNI());
        run(5, new core.EngineTask(host));
        assertTrue(host.flutterJni.fontManagerPrefetched);
    }

    @Test
    public void kinds6_7_13_17CallTheirTargets() {
        run(6, (display.ViewController) () -> log.add(6));
        // Kind 7 calls its target with false. Kind 17 refreshes only an active component, so the
        // inactive pass logs nothing.
        run(7, (io.flutter.plugin.platform.r_2) flag -> log.add(flag));
        run(13, (plugin.DeferredAction) () -> log.add(13));
        for (boolean active : new boolean[]{true, false}) {
            run(17, new widgets.ComponentTask(new widgets.Component() {
                public boolean isActive() { return active; }
                public void refresh() { log.add("refresh " + active); }
            }));
        }
        assertEquals(Arrays.asList(6, false, 13, "refresh true"), log);
    }

    private emoji.FontLoader fontLoader(Uri uri, int code) {
        // The fetcher ignores its argument and returns a font with the given uri and result code;
        // the callback logs either the loaded repo or the failure message.
        return new emoji.FontLoader(context, c -> new font.FetchedFont(uri, code), new text.LoadCallback() {
            public void onLoaded(common.RepoHolder repo) { log.add(repo); }
            public void onFailed(Throwable failure) { log.add(failure.getMessage()); }
        });
    }

    @Test
    public void kind8LoadsEmojiFontOrReportsFailure() throws Exception {
        // a font file with one table, 'meta', whose one data map 'Emji' holds "abcd"
        ByteBuffer font = ByteBuffer.allocate(60).putInt(0x10000).putShort((short) 1).putShort((short) 0)
                .putInt(0).putInt(0x6d657461).putInt(0).putInt(28).putInt(28)
                .putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456d6a69).putInt(28).putInt(4).put("abcd".getBytes());
        File file = new File(context.getCacheDir(), "emoji.ttf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(font.array());
        }
        emoji.FontLoader loader = fontLoader(Uri.fromFile(file), 0);
        run(8, loader);
        common.RepoHolder repo = (common.RepoHolder) log.get(0);
        // On success the metadata buffer is positioned at the start of "abcd" with 4 bytes left,
        // and the loader drops its callback.
        assertNotNull(repo.typeface);
        assertEquals('a', repo.metadata.get(0));
        assertEquals(4, repo.metadata.remaining());
        assertNull(loader.callback);
        // Result code 1 fails with the code in the message. After the file is deleted, a code of 0
        // fails on opening it.
        run(8, fontLoader(Uri.fromFile(file), 1));
        file.delete();
        run(8, fontLoader(Uri.fromFile(file), 0));
        assertEquals(Arrays.asList(repo, "fetchFonts result is not OK. (1)", "Unable to open file."), log);
    }

    @Test
    public void kinds9And18CountDown() {
        sync.PendingCounter counter = new sync.PendingCounter(1) {
            public void finish() { log.add("finish"); }
        };
        run(9, counter);
        assertEquals(List.of("finish"), log);
        // Counting down below zero leaves pending at -1 and records an IllegalStateException
        // instead of finishing again; once closed, further runs change nothing.
        run(9, counter);
        assertEquals(-1, counter.pending);
        assertTrue(counter.error instanceof IllegalStateException);
        counter.closed = true;
        run(9, counter);
        assertEquals(-1, counter.pending);
        barrier.ReleaseCounter holds = new barrier.ReleaseCounter(2, () -> log.add("released"));
        // Three releases against two holds: the release callback runs once in all and holds ends
        // at -1.
        run(18, holds);
        run(18, holds);
        run(18, holds);
        assertEquals(List.of("finish", "released"), log);
        assertEquals(-1, holds.holds);
    }

    @Test
    public void kind10PostsRepoCallback() {
        common.RepoHolder repo = new common.RepoHolder(null, null);
        // Runnable::run executes inline, so the posted callback is logged before run(10) returns.
        repo.queue = new tasks.TaskQueue(Runnable::run);
        repo.callback = () -> log.add("callback");
        run(10, repo);
        assertEquals(List.of("callback"), log);
    }

    @Test
    public void kind11StoresQueueWithSeparatorAfterEachItem() {
        prefs.PersistentQueue queue = new prefs.PersistentQueue(context.getSharedPreferences("q", 0), "k", ",");
        queue.items.add("a");
        queue.items.add("b");
        run(11, queue);
        // The separator follows every item, the last one included: items a and b give "a,b,".
        assertEquals("a,b,", queue.preferences.getString("k", null));
    }

    @Test
    public void kind12FinishesSlowIntentWithNull() {
        tasks.ResultSource source = new tasks.ResultSource();
        source.result = "pending";
        // Finishing replaces the earlier "pending" with a null result and marks the source
        // complete.
        run(12, new common.ServiceIntentTask(new Intent("x"), source));
        assertTrue(source.complete);
        assertNull(source.result);
    }

    @Test
    public void kind14PollsAlarmSoundService() {
        AlarmSoundService service = Robolectric.setupService(AlarmSoundService.class);
        service.alarmIds = new int[]{5};
        service.startTime = SystemClock.elapsedRealtime();
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // With a notification active under the service's alarm id 5, the poll copies startTime
        // into soundStartTime and re-posts checkRunnable.
        nm.notify(5, new android.app.Notification.Builder(context, "c").setSmallIcon(1).build());
        run(14, service);
        assertEquals(Long.valueOf(service.startTime), service.soundStartTime);
        assertTrue(service.handler.hasCallbacks(service.checkRunnable));
    }

    @Test
    public void kind15PostsToMapView() {
        // post is overridden to capture the runnable instead of queueing it.
        MapView view = new MapView(context) {
            @Override
            public boolean post(Runnable action) { return log.add(action); }
        };
        run(15, view);
        assertSame(view, ((MapViewRunnable) log.get(0)).view);
    }

    @Test
    public void kind16RepostsAudioNotification() {
        AudioService service = Robolectric.setupService(AudioService.class);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Before notificationCreated is set, nothing is posted under id 1124; after it is set, the
        // notification appears.
        run(16, service);
        assertNull(shadowOf(nm).getNotification(1124));
        service.notificationCreated = true;
        run(16, service);
        assertNotNull(shadowOf(nm).getNotification(1124));
    }

    @Test
    public void kind19RunsQueuedActionsUntilOneSetsCurrent() {
        jobs.JobQueue queue = new jobs.JobQueue();
        for (String name : new String[]{"a", "b", "c"}) {
            queue.pending.add(new actions.QueuedAction(() -> {
                log.add(name);
                // Setting current stops the loop after "b", leaving "c" pending.
                if (name.equals("b")) queue.current = name;
            }));
        }
        run(19, queue);
        assertEquals(List.of("a", "b"), log);
        assertEquals(1, queue.pending.size());
    }

    @Test
    public void kind20StartsMessagingWhenAutoInitIsOn() {
        for (boolean on : new boolean[]{true, false}) {
            FirebaseMessaging messaging = new FirebaseMessaging();
            common.EventHandler handler = new common.EventHandler(new core.MessagingAutoInit(messaging, on));
            // The map-entry constructor applies the entry's handler to the event; messaging starts
            // only when auto-init is on.
            new TaskRunnable(new AbstractMap.SimpleEntry<>(handler, null), new events.Event()).run();
            assertEquals(on, messaging.started);
        }
    }
}
