/*
 * Stand-in for audio_service's AudioService: the media playback service. K is the running instance,
 * G says whether its notification is shown, f() builds that notification.
 */
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    public static AudioService K;
    public boolean G;

    @Override
    public void onCreate() {
        super.onCreate();
        K = this;
    }

    public Notification f() {
        return new Notification.Builder(this, "com.ryanheise.audioservice.channel")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
