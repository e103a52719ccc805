/*
 * Passes the outcome of an offline file-source operation to the result: success answers null, and
 * an error goes out as AMBIENT_CACHE_ERROR with the SDK's message.
 */
package app.bridge;

import plugin.PluginResult;

import org.maplibre.android.offline.OfflineManager;

public final class AmbientCacheCallback implements OfflineManager.FileSourceCallback {
    public final PluginResult result;

    public AmbientCacheCallback(PluginResult pluginResult) {
        this.result = pluginResult;
    }

    @Override
    public final void onSuccess() {
        this.result.success(null);
    }

    @Override
    public final void onError(String message) {
        this.result.error("AMBIENT_CACHE_ERROR", message, null);
    }
}
