/*
 * Handles the FIRE broadcast. While holding the shared RingStore's lock, it loads the stored
 * rings, picks the ones due in a window around now, saves the store without them, and orders them
 * with RingTimeComparator. After the lock is released, it gathers their ids, the first ring's
 * sound and the smallest quietMs, and passes them to AlarmPlayer.play. Every broadcast, matching
 * or not, ends by asking the store to reschedule from whatever rings remain.
 */
package uk.co.lanroren.alarmsound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import player.AlarmPlayer;

import util.ObjectUtils;

import io.flutter.plugin.editing.IdleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import alarm.sound.RingTimeComparator;
import alarm.sound.RingStore;
import alarm.sound.SoundRing;

import collections.IdCollections;
import collections.RingCollections;

// Starts the alarm sound for the rings that are due when the FIRE broadcast arrives.
public final class AlarmSoundReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action skips straight to rescheduling at the end.
        if (ObjectUtils.equal(intent.getAction(), "uk.co.lanroren.alarmsound.FIRE")) {
            RingStore store = RingStore.INSTANCE;
            long now = System.currentTimeMillis();
            List<SoundRing> firing;
            // Holding the store's monitor makes load, filter and save a single step for any code
            // that locks the same object, so one set of rings cannot be taken twice.
            synchronized (store) {
                ArrayList<SoundRing> rings = store.loadRings(context);
                // Rings due from two minutes ago up to five seconds from now.
                ArrayList<SoundRing> due = new ArrayList<SoundRing>();
                int size = rings.size();
                for (int i = 0; i < size; i++) {
                    SoundRing ring = rings.get(i);
                    long fireAt = ring.atMillis;
                    // Suppose now = 1,000,000. A ring at 1,004,000 is due. One at 1,006,000 is not
                    // due yet. One at 880,000 (exactly two minutes old) fails the strict check and
                    // is neither fired nor removed here.
                    if (fireAt <= 5000 + now && fireAt > now - 120000) {
                        due.add(ring);
                    }
                }
                if (!due.isEmpty()) {
                    // Take the due rings out of the store.
                    Collection<SoundRing> taken = RingCollections.toSet(due);
                    List<SoundRing> remaining;
                    if (taken.isEmpty()) {
                        remaining = RingCollections.toList(rings);
                    } else {
                        ArrayList<SoundRing> kept = new ArrayList<SoundRing>();
                        int count = rings.size();
                        for (int i = 0; i < count; i++) {
                            SoundRing ring = rings.get(i);
                            // Matching relies on SoundRing equality, so every stored ring equal to
                            // a due ring is dropped, duplicates included.
                            if (!taken.contains(ring)) {
                                kept.add(ring);
                            }
                        }
                        remaining = kept;
                    }
                    // The store is rewritten only when something was due, which also keeps the
                    // fired rings from firing again on the next broadcast.
                    store.saveRings(context, remaining);
                }
                RingTimeComparator comparator = new RingTimeComparator();
                // Sorting by RingTimeComparator fixes the order, and the first ring in that order
                // supplies the sound.
                if (due.size() <= 1) {
                    firing = RingCollections.toList(due);
                } else {
                    SoundRing[] sorted = due.toArray(new SoundRing[0]);
                    if (sorted.length > 1) {
                        Arrays.sort(sorted, comparator);
                    }
                    firing = Arrays.asList(sorted);
                }
            }
            if (!firing.isEmpty()) {
                // The list starts with capacity for one id per firing ring.
                ArrayList<Integer> ids = new ArrayList<Integer>(IdCollections.sizeOrDefault(firing));
                for (SoundRing r : firing) {
                    ids.add(Integer.valueOf(r.ringId));
                }
                int[] idArray = RingCollections.toIntArray(ids);
                String sound = RingCollections.first(firing).sound;
                // The shortest quiet time of the firing rings.
                Iterator<SoundRing> iterator = firing.iterator();
                // firing was checked as non-empty above, so a first element is present here.
                if (!iterator.hasNext()) {
                    IdleHelper.throwNoSuchElement();
                    return;
                }
                // For example, quiet times of 3000, 1000 and 2000 give 1000.
                long quietMs = iterator.next().quietMs;
                while (iterator.hasNext()) {
                    long next = iterator.next().quietMs;
                    if (quietMs > next) {
                        quietMs = next;
                    }
                }
                AlarmPlayer.play(context, idArray, sound, quietMs);
            }
        }
        // This runs for every broadcast, even when nothing fired, so the next alarm comes from the
        // rings still in the store.
        RingStore.INSTANCE.rescheduleAlarm(context);
    }
}
