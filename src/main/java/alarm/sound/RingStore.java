/*
 * Keeps the wanted rings as one JSON array string under a single SharedPreferences key and keeps
 * the system alarm in step with it. Every mutator loads the whole list, filters or merges it,
 * saves it, then calls rescheduleAlarm, which prunes stale rings, saves again and arms or cancels
 * one broadcast alarm for the earliest future ring. All methods lock the one INSTANCE, and Java
 * monitors are reentrant, so the nested loadRings, saveRings and rescheduleAlarm calls run inside
 * the caller's lock and each read-modify-write finishes before another caller starts.
 */
package alarm.sound;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.lanroren.alarmsound.AlarmSoundReceiver;

import collections.IdCollections;
import collections.RingCollections;

/**
 * The ring store: every ring still wanted, kept as a small JSON string in SharedPreferences, plus the
 * rescheduler that arms exactly one alarm for the earliest future ring. Every writer is synchronized.
 * Writes use {@code commit()}, so the store is on disk when a call returns.
 */
public final class RingStore {

    public static final RingStore INSTANCE = new RingStore();

    private static final String PREFS = "lanroren_alarm_sound";
    private static final String KEY = "rings";

    /** Rings more than this many ms past their time are swept out of the store on every reschedule. */
    private static final long FIRE_GRACE_MS = 120_000L;

    public synchronized ArrayList<SoundRing> loadRings(Context context) {
        // A missing key means nothing was ever saved, so the store starts empty.
        String raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (raw == null) {
            return new ArrayList<>();
        }
        try {
            JSONArray arr = new JSONArray(raw);
            int length = arr.length();
            ArrayList<SoundRing> out = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject o = arr.getJSONObject(i);
                // "id" and "at" are required and throw when absent, which sends the whole list to
                // the catch; the other fields fall back to "classic", false and 0.
                out.add(new SoundRing(
                        o.getInt("id"),
                        o.getLong("at"),
                        o.optString("sound", "classic"),
                        o.optBoolean("extra"),
                        o.optLong("quietMs", 0L)));
            }
            return out;
        } catch (Exception e) {
            // a corrupt store reads as empty rather than crashing
            return new ArrayList<>();
        }
    }

    public synchronized void saveRings(Context context, List<SoundRing> rings) {
        JSONArray arr = new JSONArray();
        for (SoundRing ring : rings) {
            arr.put(ring.toJson());
        }
        // The whole array replaces the previous value, so the list passed in becomes the complete
        // store; an empty list stores an empty array rather than removing the key.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).commit();
    }

    /**
     * Filters out every stored ring with {@code ring}'s id, combines the rest with {@code ring}, saves
     * the result and re-arms the alarm.
     */
    public synchronized void addRing(Context context, SoundRing ring) {
        ArrayList<SoundRing> stored = loadRings(context);
        ArrayList<SoundRing> others = new ArrayList<>();
        for (SoundRing r : stored) {
            if (r.ringId != ring.ringId) {
                others.add(r);
            }
        }
        saveRings(context, CollectionsKt.plus(others, ring));
        rescheduleAlarm(context);
    }

    /** Drops every ring with {@code ringId} and re-arms the alarm. */
    public synchronized void removeRingById(Context context, int ringId) {
        ArrayList<SoundRing> stored = loadRings(context);
        ArrayList<SoundRing> kept = new ArrayList<>();
        for (SoundRing r : stored) {
            if (r.ringId != ringId) {
                kept.add(r);
            }
        }
        saveRings(context, kept);
        rescheduleAlarm(context);
    }

    /**
     * Replaces the stored non-extra rings with {@code rings}: every stored non-extra ring is dropped, a
     * stored extra ring is kept unless {@code rings} holds a ring with its id, then {@code rings} is
     * added and the alarm re-armed once.
     */
    public synchronized void mergeRings(Context context, ArrayList<SoundRing> rings) {
        ArrayList<Integer> ids = new ArrayList<>(IdCollections.sizeOrDefault(rings));
        for (SoundRing ring : rings) {
            ids.add(ring.ringId);
        }
        Set<Integer> live = RingCollections.toSet(ids);
        ArrayList<SoundRing> stored = loadRings(context);
        ArrayList<SoundRing> keep = new ArrayList<>();
        for (SoundRing r : stored) {
            // Stored non-extra rings never pass this test, so merging an empty list leaves only
            // the extra rings.
            if (r.extra && !live.contains(r.ringId)) {
                keep.add(r);
            }
        }
        saveRings(context, CollectionsKt.plus(keep, rings));
        rescheduleAlarm(context);
    }

    /**
     * Drops every ring that is more than {@link #FIRE_GRACE_MS} overdue, then arms one alarm for the
     * earliest ring still ahead, or cancels the alarm when there is none.
     */
    public synchronized void rescheduleAlarm(Context context) {
        long now = System.currentTimeMillis();
        ArrayList<SoundRing> live = new ArrayList<>();
        for (SoundRing r : loadRings(context)) {
            // Example: with now = 1,000,000 the cutoff is 880,000, so a ring at 900,000 stays
            // while one at 850,000 is removed.
            if (r.atMillis > now - FIRE_GRACE_MS) {
                live.add(r);
            }
        }
        // Writing the pruned list back removes stale rings from disk even when no alarm gets
        // armed.
        saveRings(context, live);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A fixed request code with the same receiver and action gives the same PendingIntent on
        // every call, and FLAG_UPDATE_CURRENT refreshes it, so arming replaces the earlier alarm
        // and cancel removes it.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                7001,
                new Intent(context, AlarmSoundReceiver.class).setAction("uk.co.lanroren.alarmsound.FIRE"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        SoundRing next = null;
        for (SoundRing r : live) {
            // Only rings strictly in the future qualify, so a ring still inside the grace window
            // but already past stays stored yet is not armed; on equal times the strict comparison
            // keeps the earlier ring in list order.
            if (r.atMillis > now && (next == null || r.atMillis < next.atMillis)) {
                next = r;
            }
        }
        if (next == null) {
            // With no future ring, cancelling the shared PendingIntent clears any alarm left by an
            // earlier call.
            am.cancel(pi);
            return;
        }
        try {
            // From Android 12 on, exact alarms need permission; without it an inexact alarm that
            // may still fire in idle mode is set instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.atMillis, pi);
            } else {
                // The alarm clock's show intent opens the app when it has a launch intent.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // Without a launch intent, the fire broadcast doubles as the show intent.
                PendingIntent show = launch == null
                        ? pi
                        : PendingIntent.getActivity(context, 7002, launch, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(next.atMillis, show);
                am.setAlarmClock(info, pi);
            }
        } catch (SecurityException e) {
            // If the exact call is refused anyway, the same time is lodged as an inexact wake-up
            // alarm, so a ring is still armed.
            Log.w("AcmeAlarmSound", "exact alarm refused; lodging inexact", e);
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.atMillis, pi);
        }
    }
}
