/*
 * Drives the alarm sound plugin end to end under Robolectric. Each test launches the main
 * activity, takes its engine's Dart executor as the messenger, and calls methods on the alarm
 * sound method channel the way Dart would. Each answer is gathered into a small list. The tests
 * then check the ring store, the shadow alarm manager, the services started and stopped, the alarm
 * stream volume, the activities opened and the notification channels. Ring maps carry due times
 * built from the shadow clock, so they match the time the code under test reads.
 */
package alarm.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import uk.co.lanroren.MainActivity;
import uk.co.lanroren.alarmsound.AlarmSoundReceiver;

/** The alarm sound plugin through its channel, as the launched app joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"alarm.sound", "uk.co.lanroren"})
public class AlarmSoundPluginTest {
    private Application app;
    private BinaryMessenger messenger;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Setting up the activity creates its Flutter engine. The engine's Dart executor then
        // serves as the messenger for every channel call below.
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    /** Calls a method; the answer is ["ok", value], ["error", code, message] or ["none"]. */
    private List<Object> call(String method, Object args) {
        // The list is returned as soon as invokeMethod returns, so only an answer given during
        // that call is seen; an answer given later leaves the list empty.
        List<Object> out = new ArrayList<>();
        new MethodChannel(messenger, "uk.co.lanroren/alarm_sound").invokeMethod(method, args, new MethodChannel.Result() {
            public void success(Object result) { out.addAll(Arrays.asList("ok", result)); }
            public void error(String code, String message, Object details) { out.addAll(Arrays.asList("error", code, message)); }
            public void notImplemented() { out.add("none"); }
        });
        return out;
    }

    private static Map<String, Object> ring(int id, long in, boolean extra) {
        Map<String, Object> ring = new HashMap<>();
        ring.put("id", id);
        // Due times are absolute: the shadow clock's now plus the offset, so ring(8, 50_000,
        // false) is due at now + 50_000, the value later checked as the trigger time. No sound or
        // quietMs key is put, so the plugin's defaults apply.
        ring.put("at", ShadowSystem.currentTimeMillis() + in);
        ring.put("extra", extra);
        return ring;
    }

    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        // Reads the rings back from the store as the plugin persisted them, keeping only their ids
        // in stored order.
        for (SoundRing r : RingStore.INSTANCE.loadRings(app)) ids.add(r.ringId);
        return ids;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void launchMakesTheNotificationChannels() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Launch alone must have created all three channels, with no plugin call made first.
        for (String id : new String[] {"podcasts", "reminders", "groups"}) {
            assertTrue(id, nm.getNotificationChannel(id) != null);
        }
    }

    @Test
    public void setRingsReplacesOrdinaryRingsKeepsExtrasAndArmsTheEarliest() {
        // Extra rings 5 and 6 and ordinary ring 7 are stored before the replacement.
        call("addRing", ring(5, 90_000, true));
        call("addRing", ring(6, 80_000, true));
        call("addRing", ring(7, 70_000, false));
        // setRings answers ["ok", null]. Ordinary ring 7 goes, the new 6 and 8 come in, and extra
        // ring 5 stays, leaving a single ring with id 6.
        assertEquals(Arrays.asList("ok", null),
                call("setRings", args("rings", Arrays.asList(ring(6, 60_000, false), ring(8, 50_000, false)))));
        assertEquals(Arrays.asList(5, 6, 8), storedIds());
        // Only one alarm is armed, for the earliest stored ring: 8 at now + 50_000, before 6 at
        // now + 60_000.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(ShadowSystem.currentTimeMillis() + 50_000, alarms().peekNextScheduledAlarm().triggerAtTime);

        // An empty list drops every ordinary ring, but extra ring 5 survives.
        call("setRings", args("rings", new ArrayList<>()));
        assertEquals(Arrays.asList(5), storedIds());
        // Cancelling the last ring leaves nothing to arm, so no alarm remains scheduled.
        call("cancelRing", args("id", 5));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void addRingReplacesItsIdAndNeedsArguments() {
        call("addRing", ring(3, 40_000, false));
        // A second add with id 3 replaces the first, and the alarm moves to the new, earlier time
        // of now + 20_000.
        call("addRing", ring(3, 20_000, false));
        assertEquals(Arrays.asList(3), storedIds());
        assertEquals(ShadowSystem.currentTimeMillis() + 20_000, alarms().peekNextScheduledAlarm().triggerAtTime);
        // A null argument map is refused, and the error's code, the second item of the answer, is
        // alarm_sound.
        assertEquals("alarm_sound", call("addRing", null).get(1));
    }

    @Test
    public void cancelRingDropsEveryRingWithTheIdAndAMissingIdIsZero() {
        // Rings are written straight to the store without using the channel: two with id 4 and one
        // with id 0.
        RingStore.INSTANCE.saveRings(app, Arrays.asList(new SoundRing(4, 50_000, "classic", false, 0),
                new SoundRing(4, 60_000, "classic", true, 0), new SoundRing(0, 70_000, "classic", false, 0)));
        call("cancelRing", args("id", 4));
        assertEquals(Arrays.asList(0), storedIds());
        // An argument map with no id acts as id 0, so the remaining ring 0 is dropped too.
        call("cancelRing", new HashMap<>());
        assertTrue(storedIds().isEmpty());
    }

    @Test
    public void fireStartsTheDueRingsAndReArmsForTheNext() {
        long now = ShadowSystem.currentTimeMillis();
        // Rings 2 and 4 are already due (one and two minutes ago); ring 1 is due in 4 seconds and
        // ring 3 in 6 seconds.
        RingStore.INSTANCE.saveRings(app, Arrays.asList(
                new SoundRing(1, now + 4_000, "chime", false, 900),
                new SoundRing(2, now - 60_000, "bell", false, 3_000),
                new SoundRing(3, now + 6_000, "late", false, 10),
                new SoundRing(4, now - 120_000, "old", false, 10)));
        // The receiver is called directly with the fire action, with no alarm going off first.
        new AlarmSoundReceiver().onReceive(app, new Intent("uk.co.lanroren.alarmsound.FIRE"));
        Intent started = shadowOf(app).getNextStartedService();
        // The expected values show that ring 2 and ring 1 (4 seconds out) play together, while
        // ring 4, two minutes overdue, is not played. The sound comes from ring 2 (bell), but the
        // quiet time of 900 comes from ring 1.
        assertEquals(Arrays.toString(new int[] {2, 1}), Arrays.toString(started.getIntArrayExtra("ids")));
        assertEquals("bell", started.getStringExtra("sound"));
        assertEquals(900, started.getLongExtra("quietMs", -1));
        // Ring 3, six seconds out, stays stored and becomes the next armed alarm.
        assertEquals(Arrays.asList(3), storedIds());
        assertEquals(now + 6_000, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void playNowStartsTheServiceAndStopAlwaysSucceeds() {
        // With only ids given, the service starts with the sound classic.
        call("playNow", args("ids", Arrays.asList(9)));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(9, started.getIntArrayExtra("ids")[0]);
        assertEquals("classic", started.getStringExtra("sound"));
        // stop answers ["ok", null], and a service stop is recorded.
        assertEquals(Arrays.asList("ok", null), call("stop", null));
        assertTrue(shadowOf(app).getNextStoppedService() != null);
    }

    @Test
    public void setAlarmVolumeTakesAShareOfTheMaximumWithAFloorOfOne() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // An empty map sets the alarm stream to 70% of its maximum, rounded; for example, a
        // maximum of 7 gives Math.round(4.9) = 5. The call answers true.
        assertEquals(Arrays.asList("ok", true), call("setAlarmVolume", new HashMap<>()));
        assertEquals(Math.round(max * 0.7), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // A fraction of 0 would give volume 0, but it is raised to the floor of 1.
        call("setAlarmVolume", args("fraction", 0.0));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void openSettingsOpensTheFirstScreenThatResolves() {
        // The channel target opens that channel's notification settings with the channel id as an
        // extra.
        Map<String, Object> args = args("target", "channel");
        args.put("channel", "alarm_x");
        assertEquals(Arrays.asList("ok", true), call("openSettings", args));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals("alarm_x", opened.getStringExtra(Settings.EXTRA_CHANNEL_ID));

        // Once activities are checked, starting one that nothing resolves fails, so no candidate
        // screen opens and the answer is false.
        shadowOf(app).checkActivities(true);
        assertEquals(Arrays.asList("ok", false), call("openSettings", args));
    }

    @Test
    public void statusReportsThirteenKeysAndOnlyAlarmChannels() {
        // The three channels made at launch are not listed, so the one added alarm_loud channel is
        // the only entry.
        app.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("alarm_loud", "Loud", NotificationManager.IMPORTANCE_HIGH));
        Map<?, ?> status = (Map<?, ?>) call("status", null).get(1);
        assertEquals(13, status.size());
        List<?> channels = (List<?>) status.get("channels");
        assertEquals(1, channels.size());
        assertEquals("alarm_loud", ((Map<?, ?>) channels.get(0)).get("id"));
        assertEquals("idle", status.get("player"));
    }

    @Test
    public void unknownMethodsAndWrongArgumentTypes() {
        // An unknown method gets notImplemented, shown here as ["none"].
        assertEquals(Arrays.asList("none"), call("snooze", null));
        // A string where an integer id is expected gives an alarm_sound error whose message names
        // Integer.
        List<Object> wrong = call("cancelRing", args("id", "seven"));
        assertEquals("alarm_sound", wrong.get(1));
        assertTrue(((String) wrong.get(2)).contains("Integer"));
    }

    @Test
    public void contentSensitivityGoesThroughTheEngineChannel() {
        // The engine's own sensitive-content channel answers the set with null, then reports back
        // the value 1 that was just set.
        MethodChannel channel = new MethodChannel(messenger, "flutter/sensitivecontent");
        List<Object> got = new ArrayList<>();
        MethodChannel.Result sink = new MethodChannel.Result() {
            public void success(Object result) { got.add(result); }
            public void error(String code, String message, Object details) { got.add(code); }
            public void notImplemented() { got.add("none"); }
        };
        channel.invokeMethod("setContentSensitivity", 1, sink);
        channel.invokeMethod("getContentSensitivity", null, sink);
        assertEquals(Arrays.asList(null, 1), got);
    }
}
