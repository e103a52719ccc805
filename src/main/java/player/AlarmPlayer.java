package player;

import android.content.Context;
import android.content.Intent;

import uk.co.lanroren.alarmsound.AlarmSoundService;

/** Starts the alarm sound service in the foreground for the given alarms. */
public final class AlarmPlayer {
    /**
     * ids are the alarms whose notifications the service waits for, sound names the sound to
     * play, and quietMs is the quiet time before it plays.
     */
    public static void play(Context context, int[] ids, String sound, long quietMs) {
        Intent intent = new Intent(context, AlarmSoundService.class)
                .putExtra("ids", ids)
                .putExtra("sound", sound)
                .putExtra("quietMs", quietMs);
        context.startForegroundService(intent);
    }
}
