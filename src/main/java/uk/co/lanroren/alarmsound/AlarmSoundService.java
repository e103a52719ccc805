/*
 * Foreground service that plays an alarm sound while the alarm's notifications are on screen.
 * onStartCommand posts its own status notification, resets its fields from the intent extras, and
 * starts a loop that calls checkAlarm on the main looper every 500 ms. Each pass checks whether
 * any watched notification id is active. It records when one first appears, starts looping
 * playback once the quiet time has passed, and stops once the notification is gone, if none
 * appeared within 30 s, or after ten minutes. stopAlarm and onDestroy both cancel the loop and
 * release the player and audio focus, and the static state field publishes "idle", "waiting",
 * "playing" or "system".
 */
package uk.co.lanroren.alarmsound;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import util.ObjectUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import math.MathUtils;

import collections.ArrayUtils;
import collections.RingCollections;

// Foreground service that plays an alarm's sound while one of the alarm's
// notifications is showing.
public final class AlarmSoundService extends Service {
    // Minimum wait after the alarm's notification appears before sound starts.
    private static final long QUIET_MS = 1500L;
    // Stop if none of the alarm's notifications has appeared by then.
    private static final long APPEARANCE_TIMEOUT_MS = 30000L;

    /**
     * volatile so that readers on other threads see the latest value written from the main thread.
     */
    public static volatile String state = "idle";

    /**
     * The service's own notification is among those that checkAlarm scans, so an alarm id equal to
     * this value would always count as shown.
     */
    private static final int NOTIFICATION_ID = 7003;
    private static final String CHANNEL_ID = "alarm_sound_player";
    private static final String ACTION_STOP = "uk.co.lanroren.alarmsound.STOP";
    private static final String TAG = "ExampleAlarmSound";

    /**
     * onStartCommand, onDestroy and every checkAlarm pass all run on the main thread, so the
     * fields below are never touched at the same time.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer player;
    public AudioFocusRequest focusRequest;
    /**
     * These are the notification ids whose presence keeps the sound alive. An empty array never
     * matches any notification.
     */
    public int[] alarmIds = new int[0];
    public String soundName = "classic";
    /**
     * Extra wait before sound, clamped to 0–60000 ms in onStartCommand.
     */
    public long quietMs;
    public long startTime;
    /**
     * Stays null until a watched notification is first seen. After that it is the base for the
     * quiet wait, and being non-null means that disappearance stops the alarm.
     */
    public Long soundStartTime;

    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() { checkAlarm(AlarmSoundService.this); }
    };

    public static void checkAlarm(AlarmSoundService service) {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or cut the
        // timeouts.
        long now = SystemClock.elapsedRealtime();

        // Give up after ten minutes.
        if (now - service.startTime > 600000L) {
            service.stopAlarm();
            return;
        }

        boolean windowExists = false;
        // Any failure, such as a missing manager, leaves windowExists false, which may stop the
        // alarm on this pass.
        try {
            NotificationManager nm = service.getSystemService(NotificationManager.class);
            StatusBarNotification[] notes = nm.getActiveNotifications();
            ArrayList<Integer> shownIds = new ArrayList<Integer>(notes.length);
            for (StatusBarNotification note : notes) {
                shownIds.add(Integer.valueOf(note.getId()));
            }
            // The set turns the check for each alarm id into a lookup.
            Set<Integer> activeIds = RingCollections.toSet(shownIds);
            for (int id : service.alarmIds) {
                if (activeIds.contains(id)) { windowExists = true; break; }
            }
        } catch (Exception e) {
            // treat as not shown
        }

        // Stop if the notification never appeared in time, or once it has gone.
        if (service.soundStartTime == null && !windowExists && now - service.startTime > APPEARANCE_TIMEOUT_MS) {
            service.stopAlarm();
            return;
        }
        // Once a notification has been seen, a single pass without it stops the alarm, even during
        // the quiet wait.
        if (service.soundStartTime != null && !windowExists) {
            service.stopAlarm();
            return;
        }

        if (service.soundStartTime == null && windowExists) {
            service.soundStartTime = Long.valueOf(now);
        }

        // The wait is the larger of 1500 ms and quietMs, so quietMs 0 waits 1500 ms and quietMs
        // 4000 waits 4000 ms. With 500 ms polling, the start can lag by up to one interval. A
        // non-null player prevents a second start.
        if (service.soundStartTime != null && service.player == null
                && now - service.soundStartTime >= Math.max(QUIET_MS, service.quietMs)) {
            boolean skipEmulation = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    AudioManager am = service.getSystemService(AudioManager.class);
                    boolean onSpeaker = false;
                    // Any active playback with alarm usage counts. Because player is still null
                    // here, none of it is this service's own playback.
                    for (AudioPlaybackConfiguration cfg : am.getActivePlaybackConfigurations()) {
                        if (cfg.getAudioAttributes().getUsage() == AudioAttributes.USAGE_ALARM) {
                            onSpeaker = true;
                            break;
                        }
                    }
                    if (onSpeaker) {
                        // Another alarm sound is already playing.
                        state = "system";
                        // The player stays null, so this check repeats every pass, and this
                        // service's playback can begin once the other alarm sound ends.
                        skipEmulation = true;
                    }
                } catch (Exception e) {
                    // ignore, fall back to emulating
                }
            }

            if (!skipEmulation) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                Uri primary;
                // "system" selects the device's default alarm sound.
                if (ObjectUtils.equal(service.soundName, "system")) {
                    Uri defaultAlarm = Settings.System.DEFAULT_ALARM_ALERT_URI;
                    if (defaultAlarm == null) {
                        defaultAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    }
                    primary = defaultAlarm;
                } else {
                    // Any other name maps to a raw resource; for example, "bell" becomes
                    // …/raw/alarm_bell.
                    primary = Uri.parse("android.resource://" + service.getPackageName() + "/raw/alarm_" + service.soundName);
                }
                // Fall back to the bundled classic sound, then to the system alarm sound.
                List<Uri> candidates = RingCollections.toList(new LinkedHashSet<Uri>(ArrayUtils.toArrayList(new Uri[]{
                    primary,
                    Uri.parse("android.resource://" + service.getPackageName() + "/raw/alarm_classic"),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                })));
                for (Uri uri : candidates) {
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setAudioAttributes(attrs);
                        mp.setDataSource(service, uri);
                        mp.setLooping(true);
                        mp.setWakeMode(service, android.os.PowerManager.PARTIAL_WAKE_LOCK);
                        // prepare is synchronous and runs on the main thread, so a slow source
                        // blocks this pass.
                        mp.prepare();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                AudioFocusRequest req = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                        .setAudioAttributes(attrs)
                                        .build();
                                service.getSystemService(AudioManager.class).requestAudioFocus(req);
                                service.focusRequest = req;
                            } catch (Exception e) {
                                // non-fatal; proceed without explicit focus
                            }
                        }
                        // Playback starts only after focus has been requested, and a failed focus
                        // request does not stop it.
                        mp.start();
                        service.player = mp;
                        state = "playing";
                        // The first candidate that plays wins, and no later ones are tried.
                        break;
                    } catch (Exception e) {
                        // Log which candidate failed, free its player and try the next one.
                        Log.w(TAG, "could not play " + uri, e);
                        // Releasing the player that failed frees its native resources before the
                        // next candidate gets a new one.
                        mp.release();
                    }
                }
                if (service.player == null) {
                    // No candidate could be played.
                    state = "system";
                }
            }
        }

        // The loop re-posts itself here. The stop paths return before reaching this line, which
        // ends the loop.
        service.handler.postDelayed(service.checkRunnable, 500);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's "Stop sound" button arrives here through stopPi.
        if (intent != null && ObjectUtils.equal(intent.getAction(), ACTION_STOP)) {
            stopAlarm();
            return START_NOT_STICKY;
        }

        NotificationManager nm = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, with low importance, no sound and no vibration, so
            // the status notification does not compete with the alarm sound.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel ch = new NotificationChannel(CHANNEL_ID, "Alarm sound player",
                        NotificationManager.IMPORTANCE_LOW);
                ch.setDescription("Shown while an alarm's sound is playing");
                ch.setSound(null, null);
                ch.enableVibration(false);
                ch.setShowBadge(false);
                nm.createNotificationChannel(ch);
            }
        }

        // Request code 7004 keeps this intent separate from the content intent's 7005, and
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent.
        PendingIntent stopPi = PendingIntent.getService(this, 7004,
                new Intent(this, AlarmSoundService.class).setAction(ACTION_STOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());

        Notification.Builder nb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        nb.setSmallIcon(getApplicationInfo().icon)
            .setContentTitle("Alarm ringing")
            .setContentText("Use Snooze or Dismiss on the alarm to stop it.")
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_ALARM)
            .addAction(new Notification.Action.Builder(null, "Stop sound", stopPi).build());
        if (launch != null) {
            nb.setContentIntent(PendingIntent.getActivity(this, 7005, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = nb.build();

        // On Q and later, the foreground service type is declared as media playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // A new start while ringing drops the current sound and waits again from scratch with the
        // new extras.
        releasePlayer();

        // Without ids, nothing can match, so the alarm stops after the 30 s appearance timeout.
        alarmIds = intent != null && intent.getIntArrayExtra("ids") != null ? intent.getIntArrayExtra("ids") : new int[0];
        soundName = intent != null && intent.getStringExtra("sound") != null ? intent.getStringExtra("sound") : "classic";
        // For example, 90000 becomes 60000 and -5 becomes 0.
        quietMs = MathUtils.clamp(intent != null ? intent.getLongExtra("quietMs", 0L) : 0L, 0L, 60000L);
        startTime = SystemClock.elapsedRealtime();
        soundStartTime = null;

        state = "waiting";
        // Removing pending runs before posting keeps only one loop alive across repeated starts.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
        // Not sticky, so the system does not recreate the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Without this, an already-posted pass could run against a destroyed service.
        handler.removeCallbacks(checkRunnable);
        releasePlayer();
        state = "idle";
        super.onDestroy();
    }

    public final void stopAlarm() {
        handler.removeCallbacks(checkRunnable);
        releasePlayer();
        state = "idle";
        stopForeground(STOP_FOREGROUND_REMOVE);
        // stopForeground removes the status notification, then stopSelf ends the service, which
        // leads to onDestroy.
        stopSelf();
    }

    public final void releasePlayer() {
        MediaPlayer p = player;
        if (p != null) {
            try {
                // stop throws in some player states, so it is guarded, while release still runs
                // afterwards.
                p.stop();
            } catch (Exception e) {
                // already stopped/released, nothing to do
            }
            p.release();
        }
        player = null;
        // Audio focus is abandoned only if a request was recorded and the device is on O or later,
        // where such a request exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            getSystemService(AudioManager.class).abandonAudioFocusRequest(focusRequest);
        }
        focusRequest = null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service can only be started; binding to it is not possible.
        return null;
    }
}
