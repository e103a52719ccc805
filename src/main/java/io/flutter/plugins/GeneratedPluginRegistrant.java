/*
 * Adds the app's two plugins to the engine's plugin registry in turn. Each add sits in its own try
 * block, so a failure is only logged and the other plugin still registers.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the app's plugins with the engine, as Flutter's tooling writes it for an app. */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new alarm.sound.AlarmSoundPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin alarm_sound, alarm.sound.AlarmSoundPlugin", e);
        }
        // Runs even when the first registration threw.
        try {
            flutterEngine.getPlugins().add(new app.bridge.MapPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin maplibre_gl, app.bridge.MapPlugin", e);
        }
    }
}
