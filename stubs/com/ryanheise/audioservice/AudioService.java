/*
 * Stand-in for audio_service's AudioService: the media playback service. notificationCreated says
 * whether its notification is shown, buildNotification() builds it.
 */
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    public boolean notificationCreated;

    public Notification buildNotification() {
        return new Notification.Builder(this, "com.ryanheise.audioservice.channel")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
