/*
 * Casts an object to a notification channel: null stays null, and any other type throws
 * ClassCastException.
 */
package notify;

import android.app.NotificationChannel;

/** Notification channel casts. */
public final class ChannelUtils {
    public static NotificationChannel toChannel(Object channel) {
        return (NotificationChannel) channel;
    }
}
