/*
 * Drives AlarmSoundService under Robolectric. Each test starts it with notification ids, a sound
 * name and a quiet time, then advances the main looper's clock. It posts or cancels notifications
 * and checks the static state string, the player and whether the service stopped itself. With a
 * quiet time of 0, playback begins between one and two seconds after the alarm shows. The service
 * stops itself between 30 and 30.6 seconds when no alarm shows.
 */
package uk.co.lanroren.alarmsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sound service: waits for the alarm's notification, plays after the quiet time, stops. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundServiceTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        // Robolectric's player only accepts sources registered with it. This makes the bundled
        // classic sound prepare, with a 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/raw/alarm_classic")),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * Creates the service through Robolectric's controller and delivers one start command with
     * start id 1, carrying the ids as an int array, the sound name and the quiet time in ms.
     */
    private AlarmSoundService start(String sound, long quietMs, int... ids) {
        Intent intent = new Intent(app, AlarmSoundService.class)
                .putExtra("ids", ids).putExtra("sound", sound).putExtra("quietMs", quietMs);
        return Robolectric.buildService(AlarmSoundService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due, which is how the
     * service's delayed posts fire.
     */
    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show(int id) {
        // Posts a notification under the given id; a posted id from the start list is what the
        // service treats as its alarm showing.
        nm.notify(id, new Notification.Builder(app, "reminders").setSmallIcon(app.getApplicationInfo().icon).build());
    }

    @Test
    public void playsAfterTheQuietTimeOnceTheAlarmShowsAndStopsWhenItGoes() {
        AlarmSoundService service = start("chime", 2_000, 41, 42);
        Notification own = shadowOf(service).getLastForegroundNotification();
        assertEquals("Stop sound", own.actions[0].title.toString());
        // Five seconds with neither 41 nor 42 shown leaves the service waiting.
        waitMs(5_000);
        assertEquals("waiting", AlarmSoundService.state);
        show(42);
        // Quiet time is 2000 ms, so nothing plays 1.9 s after id 42 shows, but it does by 2.6 s.
        waitMs(1_900);
        assertNull(service.player);
        waitMs(700);
        assertEquals("playing", AlarmSoundService.state);
        // "chime" is not bundled, so the classic sound plays.
        assertTrue(shadowOf(service.player).getSourceUri().toString().endsWith("/raw/alarm_classic"));
        nm.cancel(42);
        // Cancelling the watched notification makes the service stop itself within 600 ms of
        // clock.
        waitMs(600);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("idle", AlarmSoundService.state);
    }

    @Test
    public void theShortestWaitIsOneAndAHalfSeconds() {
        AlarmSoundService service = start("classic", 0, 7);
        show(7);
        waitMs(1_000);
        assertNull(service.player);
        waitMs(1_000);
        assertEquals("playing", AlarmSoundService.state);
    }

    @Test
    public void noPlayableSoundLeavesItToTheSystem() {
        // Makes the classic sound fail to load, so no bundled sound can be prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/raw/alarm_classic")),
                new IllegalStateException("gone"));
        List<ShadowMediaPlayer> tried = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tried.add(shadow));
        start("system", 0, 7);
        show(7);
        waitMs(2_100);
        assertEquals("system", AlarmSoundService.state);
        // Every player that failed is released.
        assertFalse(tried.isEmpty());
        for (ShadowMediaPlayer shadow : tried) {
            assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        }
    }

    @Test
    public void stopsWhenNoAlarmShowsWithinThirtySeconds() {
        AlarmSoundService service = start("classic", 0, 8);
        // At exactly 30 s without the alarm the service is still running; by 30.6 s it has
        // stopped.
        waitMs(30_000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        waitMs(600);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopsAfterTenMinutes() {
        AlarmSoundService service = start("classic", 0, 9);
        show(9);
        waitMs(2_000);
        assertEquals("playing", AlarmSoundService.state);
        // Ages startTime by 597.5 s on top of the 2 s already run, so the ten-minute limit is
        // reached within the next second of clock.
        service.startTime -= 597_500;
        waitMs(500);
        assertFalse(shadowOf(service).isStoppedBySelf());
        waitMs(500);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopSoundActionStopsIt() {
        AlarmSoundService service = start("classic", 0, 10);
        show(10);
        waitMs(2_000);
        // Delivers the STOP action straight to onStartCommand with a new start id. The player is
        // released and the service stops without any looper time passing.
        service.onStartCommand(new Intent("uk.co.lanroren.alarmsound.STOP"), 0, 2);
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("idle", AlarmSoundService.state);
    }
}
