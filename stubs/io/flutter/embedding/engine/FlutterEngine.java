/*
 * Stand-in for the Flutter engine: a messenger, a plugin registry, a platform-view registry and the
 * engine's content-sensitivity channel. It runs no Dart code and draws nothing.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import channel.SensitivityChannel;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViews = new PlatformViewRegistry();
    private final PluginRegistry plugins;
    private final SensitivityChannel sensitivityChannel = new SensitivityChannel(dartExecutor);

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(
                new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor, platformViews));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViews;
    }

    public SensitivityChannel getSensitivityChannel() {
        return sensitivityChannel;
    }

    /**
     * Only detaches plugins here; the real engine's destroy also shuts down its Dart executor,
     * native side and platform views.
     */
    public void destroy() {
        plugins.removeAll();
    }
}
