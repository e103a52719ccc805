/*
 * Adapts an offline file-source callback to a PluginResult. A failure becomes an
 * OFFLINE_DATABASE_ERROR error that carries the reported text, and success replies with null.
 */
package app.bridge;

import plugin.PluginResult;

import org.maplibre.android.offline.OfflineManager;

public final class OfflineResultCallback implements OfflineManager.FileSourceCallback {
    public final PluginResult result;

    public OfflineResultCallback(PluginResult pluginResult) {
        super();
        this.result = pluginResult;
    }

    @Override
    public final void onError(String str) {
        this.result.error("OFFLINE_DATABASE_ERROR", str, null);
    }

    @Override
    public final void onSuccess() {
        this.result.success(null);
    }
}
