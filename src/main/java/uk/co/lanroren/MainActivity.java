/*
 * Registers the app's three user-facing notification channels when the main activity is created.
 * This only happens on Android O and later, because earlier versions have no notification
 * channels.
 */
package uk.co.lanroren;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import base.BaseActivity;

import collections.ArrayUtils;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class must finish its own setup before anything else runs in this method.
        super.onCreate(savedInstanceState);
        // Create the notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            // With no notification manager the method returns early, and the only thing that
            // return skips is channel creation.
            if (nm == null) { return; }
            // The first argument is the channel id that notifications must be posted to, and the
            // second is the name shown in system settings.
            NotificationChannel podcasts = new NotificationChannel("podcasts", "New podcast episodes",
                    NotificationManager.IMPORTANCE_DEFAULT);
            podcasts.setDescription("New episodes of shows you asked to be told about");
            NotificationChannel reminders = new NotificationChannel("reminders", "Reminders",
                    NotificationManager.IMPORTANCE_HIGH);
            reminders.setDescription("Renewals and dates coming up");
            NotificationChannel groups = new NotificationChannel("groups", "Group messages",
                    NotificationManager.IMPORTANCE_HIGH);
            groups.setDescription("New messages and invitations in your groups");
            // All three channels are registered in one call. Running this on every onCreate is
            // harmless, because registering an id that already exists does not reset the
            // importance the user chose.
            nm.createNotificationChannels(ArrayUtils.asList(new NotificationChannel[]{
                podcasts,
                reminders,
                groups
            }));
        }
    }
}
