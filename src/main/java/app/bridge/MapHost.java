package app.bridge;

import java.util.List;
import java.util.Map;

import app.map.MapContinuation;

import plugin.PluginResult;

/** The operations of one map view's host API, one a channel; each answers its result. */
public final class MapHost {
    public final MapHandler handler;

    public MapHost(MapHandler handler) {
        this.handler = handler;
    }

    public void mapWaitForMap(PluginResult result) {
        handler.waitForMap(result);
    }

    public void styleSetStyle(String style, PluginResult result) {
        handler.setStyle(style, result);
    }

    public void mapGetStyle(PluginResult result) {
        handler.getStyle(result);
    }

    public void styleAddSource(String sourceId, Map<String, Object> properties, PluginResult result) {
        handler.addSource(sourceId, properties, result);
    }

    public void sourceAddGeoJson(String sourceId, String geoJson, PluginResult result) {
        handler.addGeoJsonSource(sourceId, geoJson, result);
    }

    public void styleAddImageSource(String sourceId, byte[] bytes, long length, QuadData coordinates, PluginResult result) {
        handler.addImageSource(sourceId, bytes, length, coordinates, result);
    }

    public void styleUpdateImageSource(String sourceId, byte[] bytes, Long length, QuadData coordinates, PluginResult result) {
        new SourceOperation(this, sourceId, bytes, length, coordinates, 0).invoke(result);
    }

    public void lineLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        new AddLayerAction(this, sourceId, layerId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, persistent,
                properties, 0).invoke(result);
    }

    public void fillLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        new AddLayerAction(this, sourceId, layerId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, persistent,
                properties, 4).invoke(result);
    }

    public void fillExtrusionLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        new AddLayerAction(this, sourceId, layerId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, persistent,
                properties, 1).invoke(result);
    }

    public void symbolLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        new AddLayerAction(this, sourceId, layerId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, persistent,
                properties, 2).invoke(result);
    }

    public void circleLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        new AddLayerAction(this, sourceId, layerId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, persistent,
                properties, 3).invoke(result);
    }

    public void rasterLayerAdd(String sourceId, String layerId, Double minZoom, Double maxZoom, PluginResult result) {
        new SourceOperation(this, layerId, sourceId, minZoom, maxZoom, 1).invoke(result);
    }

    public void sourceSetFeatureState(String sourceId, String featureId, Map<String, Object> state, String sourceLayer,
            PluginResult result) {
        new SourceOperation(this, sourceId, featureId, state, sourceLayer, 3).invoke(result);
    }

    public void sourceRemoveFeatureState(String sourceId, String featureId, String stateKey, String sourceLayer,
            PluginResult result) {
        new SourceOperation(this, sourceId, featureId, stateKey, sourceLayer, 2).invoke(result);
    }

    public void sourceGetClusterLeaves(String sourceId, long clusterId, long limit, long offset, PluginResult result) {
        new ClusterLeavesCall(this, sourceId, clusterId, limit, offset).invoke(result);
    }

    public void mapToLatLng(double x, double y, PluginResult result) {
        new MapCoordinateCall(this, x, y, 0).invoke(result);
    }

    public void mapToScreenLocation(double latitude, double longitude, PluginResult result) {
        new MapCoordinateCall(this, latitude, longitude, 1).invoke(result);
    }

    public void mapInvalidateAmbientCache(PluginResult result) {
        handler.invalidateAmbientCache(result);
    }

    public void mapClearAmbientCache(PluginResult result) {
        handler.clearAmbientCache(result);
    }

    public void mapSetCameraBounds(CameraTargetBounds bounds, PluginResult result) {
        handler.setCameraBounds(bounds, result);
    }

    public void mapUpdateMyLocationTrackingMode(LocationTrackingMode mode, PluginResult result) {
        handler.updateMyLocationTrackingMode(mode, result);
    }

    public void mapTakeSnapshot(Long width, Long height, PluginResult result) {
        new MapContinuation(this, width, height, 1).invoke(result);
    }

    public void cameraAnimate(CameraUpdate update, Long durationMs, PluginResult result) {
        new MapContinuation(this, update, durationMs, 2).invoke(result);
    }

    public void mapSetCustomHeaders(Map<String, String> headers, List<String> filters, PluginResult result) {
        new MapContinuation(this, headers, filters, 3).invoke(result);
    }

    public void mapGetCustomHeaders(PluginResult result) {
        result.success(HeaderFilters.current.get().headers);
    }
}
