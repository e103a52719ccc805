/*
 * Deferred call that answers a plugin request for the leaf features of one cluster in a GeoJSON
 * source. invoke receives the PluginResult, looks up the source through the host's handler, checks
 * that the cluster exists, and then replies with either the encoded leaf features or a
 * cluster-not-found report.
 */
package app.bridge;

import plugin.PluginResult;

import org.maplibre.android.style.sources.GeoJsonSource;

public final class ClusterLeavesCall implements functions.Invoker {
    public final long clusterId;
    public final MapHost host;
    public final long limit;
    public final long offset;
    public final String sourceId;

    public ClusterLeavesCall(MapHost mapHost, String sourceId, long clusterId, long limit, long offset) {
        this.host = mapHost;
        this.sourceId = sourceId;
        this.clusterId = clusterId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        PluginResult result = (PluginResult) obj;
        MapHandler mapHandler = this.host.handler;
        String sourceId = this.sourceId;
        // The lookup is given the result along with the operation name; when it returns null, this
        // call sends nothing further.
        GeoJsonSource source = mapHandler.findGeoJsonSource(sourceId, "getClusterLeaves", result);
        if (source != null) {
            long clusterId = this.clusterId;
            if (!MapHandler.hasCluster(source, clusterId)) {
                MapHandler.reportClusterNotFound(clusterId, result, sourceId);
            } else {
                // limit and offset page through the leaves, e.g. limit 10 with offset 20 asks for
                // leaves 21 to 30.
                result.success(MapHandler.encodeFeatures(source.getClusterLeaves(MapHandler.clusterFeature(clusterId), this.limit, this.offset).features()));
            }
        }
        // The reply travels through result; the return value is only the Done marker.
        return lang.Done.INSTANCE;
    }
}
