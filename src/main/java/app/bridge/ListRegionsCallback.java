/*
 * Receives the offline region list and hands it, with the request tag, to ResultHandlers.post as a
 * RegionListReply; a database error goes straight to the result.
 */
package app.bridge;

import plugin.PluginResult;

import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;

public final class ListRegionsCallback implements OfflineManager.ListOfflineRegionsCallback {
    public final PluginResult result;
    public final long requestTag;

    public ListRegionsCallback(PluginResult pluginResult, long requestTag) {
        this.result = pluginResult;
        this.requestTag = requestTag;
    }

    @Override
    public final void onList(OfflineRegion[] offlineRegions) {
        ResultHandlers.post(this.result, new RegionListReply(this.result, offlineRegions, this.requestTag));
    }

    @Override
    public final void onError(String message) {
        // A null result skips the error report; onList passes result on without this check.
        PluginResult pluginResult = this.result;
        if (pluginResult != null) {
            pluginResult.error("OFFLINE_DATABASE_ERROR", message, null);
        }
    }
}
