/*
 * Built from a result and the regions of one listing. Its run answers the call once with a list
 * whose entries follow the order of the array.
 */
package app.bridge;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.offline.OfflineRegion;

import plugin.PluginResult;

/** Answers a region listing with one map a region: its id and its metadata as text. */
public final class RegionListReply implements Runnable {
    public final PluginResult result;
    public final OfflineRegion[] regions;

    public RegionListReply(PluginResult result, OfflineRegion[] regions, long requestTag) {
        this.result = result;
        this.regions = regions;
    }

    @Override
    public void run() {
        List<Map<String, Object>> list = new ArrayList<>();
        // An empty array answers with an empty list.
        for (OfflineRegion region : regions) {
            // A LinkedHashMap keeps id before metadata in each entry.
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", region.getId());
            // The metadata bytes are decoded as UTF-8.
            entry.put("metadata", new String(region.getMetadata(), StandardCharsets.UTF_8));
            list.add(entry);
        }
        result.success(list);
    }
}
