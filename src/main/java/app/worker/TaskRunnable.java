/*
 * Runs one of about twenty unrelated small jobs on whatever thread executes it, chosen by the
 * integer kind, with payload cast to the type that job expects. The two-argument convenience
 * constructors fix the kind at 0 for player message delivery and 20 for the messaging auto-init
 * check. Several jobs re-post or reschedule work: kind 1 enqueues a new kind-1 instance for the
 * same serial queue, and kind 10 posts a separate callback object. Any kind without its own case
 * falls to the default branch, which reads the payload as a connectivity receiver.
 */
package app.worker;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ryanheise.audioservice.AudioService;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import text.FontFiles;
import text.LoadCallback;
import text.MetadataReader;
import text.TraceLabels;
import text.TypefaceFactory;

import uk.co.lanroren.alarmsound.AlarmSoundService;

/**
 * Runs one of several small tasks; {@code kind} selects the task and {@code payload} holds its target.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 20 each have a case; any other value, negative ones included, runs the default
     * connectivity report.
     */
    public final int kind;
    public final Object payload;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Only the message is kept, and kind 0 sends run() to message delivery.
     */
    public TaskRunnable(PlayerInternal player, PlayerMessage message) {
        this.kind = 0;
        this.payload = message;
    }

    /**
     * Only the entry is kept; run() later reads the auto-init object from the entry's key.
     */
    public TaskRunnable(Map.Entry entry, events.Event event) {
        this.kind = 20;
        this.payload = entry;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                connectivity.ConnectivityReceiver receiver = (connectivity.ConnectivityReceiver) this.payload;
                ConnectivityManager manager = receiver.connectivity.manager;
                // Looks up the capabilities of the currently active network and sends the mapped
                // network type to the receiver's sink.
                receiver.sink.send(common.NetworkTypes.fromCapabilities(manager.getNetworkCapabilities(manager.getActiveNetwork())));
                return;
            case 0:
                PlayerMessage message = (PlayerMessage) this.payload;
                try {
                    // acquires and releases the message's lock before delivery
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (PlaybackException ex) {
                    logging.Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    // The checked PlaybackException is logged and then rethrown unchecked, since
                    // run() cannot declare it.
                    throw new RuntimeException(ex);
                }
            case 1:
                exec.SerialQueue taskHolder = (exec.SerialQueue) this.payload;
                Executor executor = taskHolder.executor;
                ConcurrentLinkedQueue<Runnable> queue = taskHolder.tasks;
                AtomicBoolean running = taskHolder.running;
                // The compare-and-set lets only one run of this queue proceed at a time; a run
                // that loses the race returns without polling, and each winning run executes at
                // most one task.
                if (running.compareAndSet(false, true)) {
                    try {
                        Runnable task = queue.poll();
                        if (task != null) {
                            task.run();
                        }
                    } finally {
                        // The flag is cleared before the emptiness check so a rescheduled run can
                        // win the compare-and-set. Example: with three queued tasks, three
                        // successive runs each take one and the third schedules nothing more.
                        running.set(false);
                        if (!queue.isEmpty()) {
                            executor.execute(new TaskRunnable(1, taskHolder));
                        }
                    }
                }
                return;
            case 2:
                androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) this.payload;
                androidx.lifecycle.LifecycleRegistry registry = owner.registry;
                // The two checks are independent; when both counts are zero, ON_PAUSE and then
                // ON_STOP are dispatched in one run.
                if (owner.resumedCounter == 0) {
                    // pauseSent is set before dispatching, so the stop check below sees it in the
                    // same run.
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }

                // ON_STOP is sent only once a pause has been recorded, which keeps stop from
                // preceding pause.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            case 3:
                analytics.AnalyticsCollector collector = (analytics.AnalyticsCollector) this.payload;
                // The event is sent before the listener set is released, so listeners still
                // receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, new analytics.EventInvoker(16));
                collector.listeners.release();
                return;
            case 4:
                render.IntervalTracker tracker = (render.IntervalTracker) this.payload;
                long interval = tracker.elapsed;
                // At 300000 or more the target is flagged for reset and the count restarts at
                // zero; at 299999 nothing changes.
                if (interval >= 300000) {
                    tracker.owner.target.needsReset = true;
                    tracker.elapsed = 0;
                }
                return;
            case 5:
                core.EngineTask engineTask = (core.EngineTask) this.payload;
                engineTask.host.flutterJni.prefetchDefaultFontManager();
                return;
            case 6:
                ((display.ViewController) this.payload).update();
                return;
            case 7:
                ((io.flutter.plugin.platform.r_2) this.payload).d(false);
                return;
            case 8:
                var loader = (emoji.FontLoader) this.payload;
                // The lock is held only for this check; with no callback the font load is skipped
                // entirely.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    font.FetchedFont result = loader.fetchFonts();
                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        // only waits until the lock is free
                        synchronized (loader.lock) {
                        }
                    }
                    // A nonzero code is thrown here and caught below, so the callback gets it
                    // through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    common.RepoHolder repo;
                    try {
                        // Trace sections nest, and each endSection sits in a finally block so
                        // every begin is paired even when an exception is thrown.
                        android.os.Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        provider.FontRequestHelper helper = loader.fontHelper;
                        Context context = loader.context;
                        helper.getClass();
                        font.FetchedFont[] fonts = new font.FetchedFont[]{result};
                        TypefaceFactory typefaceInstance = graphics.TypefaceSupport.impl;
                        android.os.Trace.beginSection(TraceLabels.format("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = typefaceInstance.createFromFonts(context, fonts, 0);
                        } finally {
                            android.os.Trace.endSection();
                        }

                        // The font file is mapped apart from typeface creation, and a null from
                        // either step takes the failure path.
                        MappedByteBuffer buffer = FontFiles.mapFile(loader.context, result.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            android.os.Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new common.RepoHolder(typeface, MetadataReader.read(buffer));
                        } finally {
                            android.os.Trace.endSection();
                        }
                    } finally {
                        android.os.Trace.endSection();
                    }

                    // The callback is read again under the lock; if it became null after the first
                    // check, the result is dropped but cleanUp still runs.
                    synchronized (loader.lock) {
                        LoadCallback callbackHolder = loader.callback;
                        if (callbackHolder != null) {
                            callbackHolder.onLoaded(repo);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable failure) {
                    synchronized (loader.lock) {
                        LoadCallback callbackHolder = loader.callback;
                        if (callbackHolder != null) {
                            callbackHolder.onFailed(failure);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            case 9:
                sync.PendingCounter counter = (sync.PendingCounter) this.payload;
                synchronized (counter.lock) {
                    // A closed counter ignores the decrement.
                    if (!counter.closed) {
                        counter.pending -= 1;
                        // Example: pending 1 becomes 0 and finish() runs; pending 0 becomes -1 and
                        // an IllegalStateException is stored in error instead.
                        if (counter.pending <= 0) {
                            if (counter.pending < 0) {
                                IllegalStateException ex = new IllegalStateException();
                                synchronized (counter.lock) {
                                    counter.error = ex;
                                }
                            } else {
                                counter.finish();
                            }
                            return;
                        }
                    }
                }
                return;
            case 10:
                common.RepoHolder repo = (common.RepoHolder) this.payload;
                // The repo is handed to a kind-17 callback on its own queue rather than processed
                // here.
                repo.queue.post(new CallbackRunnable(17, repo));
                return;
            case 11:
                prefs.PersistentQueue queueStore = (prefs.PersistentQueue) this.payload;
                // Holding the items lock keeps the list stable while it is joined.
                synchronized (queueStore.items) {
                    SharedPreferences.Editor editor = queueStore.preferences.edit();
                    String key = queueStore.key;
                    StringBuilder builder = new StringBuilder();
                    // Each item is followed by the separator, the last one too: items a and b with
                    // separator "," give "a,b,", and an empty list stores an empty string.
                    for (String item : queueStore.items) {
                        builder.append(item);
                        builder.append(queueStore.separator);
                    }
                    // apply() commits the edit to the preferences asynchronously.
                    editor.putString(key, builder.toString()).apply();
                    return;
                }
            case 12:
                common.ServiceIntentTask intentTask = (common.ServiceIntentTask) this.payload;
                android.util.Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.getAction() + " finishing.");
                // The intent's completion is resolved with null once the timeout warning is
                // logged.
                intentTask.completion.setResult(null);
                return;
            case 13:
                ((plugin.DeferredAction) this.payload).perform();
                return;
            case 14:
                AlarmSoundService.checkAlarm((AlarmSoundService) this.payload);
                return;
            case 15:
                org.maplibre.android.maps.MapView mapView = (org.maplibre.android.maps.MapView) this.payload;
                mapView.post(new org.maplibre.android.maps.MapViewRunnable(0, mapView));
                return;
            case 16:
                AudioService audioService = (AudioService) this.payload;
                // The notification is reposted only after it has been created once.
                if (audioService.notificationCreated) {
                    ((NotificationManager) audioService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1124, audioService.buildNotification());
                }
                return;
            case 17:
                widgets.Component component = ((widgets.ComponentTask) this.payload).component;
                // Inactive components are left unrefreshed.
                if (component.isActive()) {
                    component.refresh();
                }
                return;
            case 18:
                barrier.ReleaseCounter releaseCounter = (barrier.ReleaseCounter) this.payload;
                // Example: holds 1 becomes 0 and the listener is told; holds 0 becomes -1 and "-1"
                // is logged as a warning.
                int n = releaseCounter.holds - 1;
                releaseCounter.holds = n;
                if (n <= 0) {
                    if (n < 0) {
                        io.flutter.plugin.editing.MessageLog.warning(String.valueOf(n));
                    } else {
                        releaseCounter.listener.onReleased();
                    }
                }
                return;
            case 19:
                jobs.JobQueue jobQueue = (jobs.JobQueue) this.payload;
                ArrayList<actions.QueuedAction> list = jobQueue.pending;

                // Each action is removed only after it runs; if an action sets current, the loop
                // stops and the later entries wait.
                while (!list.isEmpty() && jobQueue.current == null) {
                    list.get(0).action.run();
                    list.remove(0);
                }
                return;
            case 20:
                core.MessagingAutoInit autoInit = ((common.EventHandler) ((Map.Entry) this.payload).getKey()).autoInit;
                // Syncing starts only when auto-init is enabled.
                if (autoInit.isEnabled()) {
                    autoInit.messaging.startSyncIfNecessary();
                }
                return;
        }
    }
}
