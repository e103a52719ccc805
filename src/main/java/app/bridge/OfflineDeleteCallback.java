/*
 * Reports the end of an offline region deletion to the result: a null success on delete, or
 * OFFLINE_DATABASE_ERROR with the SDK message.
 */
package app.bridge;

import plugin.PluginResult;

import org.maplibre.android.offline.OfflineRegion;

public final class OfflineDeleteCallback implements OfflineRegion.OfflineRegionDeleteCallback {
    public final PluginResult result;

    public OfflineDeleteCallback(PluginResult pluginResult) {
        this.result = pluginResult;
    }

    @Override
    public final void onDelete() {
        // Both callbacks tolerate a null result by answering nothing.
        PluginResult pluginResult = this.result;
        if (pluginResult != null) {
            pluginResult.success(null);
        }
    }

    @Override
    public final void onError(String message) {
        PluginResult pluginResult = this.result;
        if (pluginResult != null) {
            pluginResult.error("OFFLINE_DATABASE_ERROR", message, null);
        }
    }
}
