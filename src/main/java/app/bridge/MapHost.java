/*
 * Forwards each operation of one map view's host API to the MapHandler held in handler, or to a
 * small call object that is given this host, and passes the caller's PluginResult along so the
 * answer travels back through it. Most methods delegate directly, while several build
 * SourceOperation, AddLayerAction, ClusterLeavesCall, MapCoordinateCall or MapContinuation with a
 * trailing integer selector and then call invoke(result). A few answer inline, reading or setting
 * state on handler.map, handler.mapView, the static MapLibre class or HeaderFilters.current.
 * Nothing here keeps state of its own beyond the handler reference.
 */
package app.bridge;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import camera.CameraMove;

import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;

import app.map.MapContinuation;

import plugin.PluginResult;
import util.NumberUtils;

/** The operations of one map view's host API, one a channel; each answers its result. */
public final class MapHost {
    /**
     * Every method reaches the map through this handler, either directly or through the call
     * objects, which receive this host rather than the handler itself.
     */
    public final MapHandler handler;

    /**
     * The handler is stored without a null check, so a null handler surfaces as a
     * NullPointerException on the first method that dereferences it.
     */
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

    /**
     * The length arrives as a primitive long here, whereas the update variant below takes a boxed
     * Long that may be null.
     */
    public void styleAddImageSource(String sourceId, byte[] bytes, long length, QuadData coordinates, PluginResult result) {
        handler.addImageSource(sourceId, bytes, length, coordinates, result);
    }

    public void styleUpdateImageSource(String sourceId, byte[] bytes, Long length, QuadData coordinates, PluginResult result) {
        // The update goes through a SourceOperation with selector 0 instead of a direct handler
        // call; the same class is built with other argument shapes and selectors further down.
        new SourceOperation(this, sourceId, bytes, length, coordinates, 0).invoke(result);
    }

    public void lineLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, boolean persistent, Map<String, Object> properties, PluginResult result) {
        // The five layer-add methods that use AddLayerAction have identical parameter lists and
        // differ only in the final integer: 0 here, then 4, 1, 2 and 3 in the fill,
        // fill-extrusion, symbol and circle variants.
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
        // The layer id is passed ahead of the source id in this constructor call, so any edit must
        // keep the order that this SourceOperation constructor expects.
        new SourceOperation(this, layerId, sourceId, minZoom, maxZoom, 1).invoke(result);
    }

    public void sourceSetFeatureState(String sourceId, String featureId, Map<String, Object> state, String sourceLayer,
            PluginResult result) {
        // Setting and removing feature state (selector 3 here, 2 below) use the same
        // SourceOperation argument shape. Setting passes the whole state map in the third slot,
        // while removing passes a single key string there.
        new SourceOperation(this, sourceId, featureId, state, sourceLayer, 3).invoke(result);
    }

    public void sourceRemoveFeatureState(String sourceId, String featureId, String stateKey, String sourceLayer,
            PluginResult result) {
        new SourceOperation(this, sourceId, featureId, stateKey, sourceLayer, 2).invoke(result);
    }

    public void sourceGetClusterLeaves(String sourceId, long clusterId, long limit, long offset, PluginResult result) {
        // The cluster id, limit and offset are handed over as longs, unchanged.
        new ClusterLeavesCall(this, sourceId, clusterId, limit, offset).invoke(result);
    }

    public void mapToLatLng(double x, double y, PluginResult result) {
        // Screen x and y share the MapCoordinateCall class with the latitude and longitude
        // conversion below; selector 0 here and 1 there decide which direction is meant.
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

    public void cameraMove(CameraUpdate update, PluginResult result) {
        // toCameraMove also receives result. Only a non-null move reaches the map; on null, this
        // method makes no further call on result.
        CameraMove move = handler.toCameraMove(update, result);
        if (move != null) {
            // The callback answers result once the move finishes. Its selector 0 differs from the
            // 1 used by the ease path.
            handler.map.moveCamera(move, new BooleanResultCallback(result, 0));
        }
    }

    public void cameraEase(CameraUpdate update, long durationMs, PluginResult result) {
        CameraMove move = handler.toCameraMove(update, result);
        if (move != null) {
            // Developer animation listeners are notified before easeCamera is called, so they
            // learn of the animation before it starts.
            handler.map.notifyDeveloperAnimationListeners();
            // The long duration is narrowed with NumberUtils.toIntChecked before it reaches
            // easeCamera; for example, 300 ms stays 300.
            handler.map.easeCamera(move, NumberUtils.toIntChecked(durationMs), new BooleanResultCallback(result, 1));
        }
    }

    /** Where the camera looks (target) and its zoom. */
    public void mapQueryCameraPosition(PluginResult result) {
        // The position is read at call time from the map's transform, so an animation still in
        // progress yields an intermediate camera.
        CameraPosition position = handler.map.transform.getCameraPosition();
        // A LinkedHashMap keeps insertion order, so the answer lists target before zoom.
        Map<String, Object> camera = new LinkedHashMap<>();
        // Only target and zoom are copied out of CameraPosition, and the target is converted to a
        // LatLngDto before it is returned.
        camera.put("target", new LatLngDto(position.target.latitude, position.target.longitude));
        camera.put("zoom", position.zoom);
        result.success(camera);
    }

    public void mapUpdate(Map<String, Object> options, PluginResult result) {
        handler.update(options, result);
    }

    public void mapUpdateContentInsets(double left, double top, double right, double bottom, PluginResult result) {
        handler.updateContentInsets(left, top, right, bottom, result);
    }

    public void mapGetVisibleRegion(PluginResult result) {
        handler.getVisibleRegion(result);
    }

    public void mapToScreenLocationBatch(List<LatLngDto> positions, PluginResult result) {
        handler.toScreenLocations(positions, result);
    }

    public void mapGetMetersPerPixelAtLatitude(double latitude, PluginResult result) {
        handler.getMetersPerPixelAtLatitude(latitude, result);
    }

    public void locationComponentSetTrackingCameraOptions(Double zoom, Double tilt, PluginResult result) {
        handler.setTrackingCameraOptions(zoom, tilt, result);
    }

    public void locationComponentSetManualLocation(LatLngDto position, PluginResult result) {
        handler.setManualLocation(position, result);
    }

    public void locationComponentGetLastLocation(PluginResult result) {
        handler.getLastLocation(result);
    }

    public void mapMatchMapLanguageWithDeviceDefault(PluginResult result) {
        // Locale.getLanguage() yields just the language code, for example "en" for an en_US
        // default, which then follows the same setMapLanguage path as an explicit language.
        handler.setMapLanguage(Locale.getDefault().getLanguage(), result);
    }

    public void mapSetMapLanguage(String language, PluginResult result) {
        handler.setMapLanguage(language, result);
    }

    public void mapSetTelemetryEnabled(boolean enabled, PluginResult result) {
        // This is a static call on MapLibre, so the setting is not tied to this view's handler.
        // The answer carries no value.
        MapLibre.setTelemetryEnabled(enabled);
        result.success(null);
    }

    public void mapGetTelemetryEnabled(PluginResult result) {
        result.success(MapLibre.isTelemetryEnabled());
    }

    public void mapSetMaximumFps(long fps, PluginResult result) {
        // The frame rate is narrowed to int the same way as the ease duration, so 60 stays 60.
        // Success is reported right after the setter returns.
        handler.mapView.setMaximumFps(NumberUtils.toIntChecked(fps));
        result.success(null);
    }

    public void mapForceOnlineMode(PluginResult result) {
        // This sets the static connected flag to true and answers immediately with no value.
        MapLibre.setConnected(true);
        result.success(null);
    }

    public void mapPause(PluginResult result) {
        // The pause and resume lifecycle calls go straight to the map view, and each answers
        // success with no value as soon as the view call returns.
        handler.mapView.onPause();
        result.success(null);
    }

    public void mapResume(PluginResult result) {
        handler.mapView.onResume();
        result.success(null);
    }

    public void mapEditGeoJsonSource(String sourceId, String geoJson, PluginResult result) {
        // Each setGeoJson call supplies either the inline GeoJSON or the URL, with the other left
        // null. The string label differs per entry point even when two of them pass the same kind
        // of data.
        handler.setGeoJson(sourceId, geoJson, null, "editGeoJsonSource", result);
    }

    public void mapEditGeoJsonUrl(String sourceId, String url, PluginResult result) {
        handler.setGeoJson(sourceId, null, url, "editGeoJsonUrl", result);
    }

    public void sourceSetGeoJson(String sourceId, String geoJson, PluginResult result) {
        handler.setGeoJson(sourceId, geoJson, null, "setGeoJson", result);
    }

    public void sourceSetFeature(String sourceId, String feature, PluginResult result) {
        handler.setFeature(sourceId, feature, result);
    }

    public void sourceGetFeatureState(String sourceId, String featureId, String sourceLayer, PluginResult result) {
        handler.getFeatureState(sourceId, featureId, sourceLayer, result);
    }

    public void styleRemoveSource(String sourceId, PluginResult result) {
        handler.removeSource(sourceId, result);
    }

    public void styleGetSourceIds(PluginResult result) {
        handler.getSourceIds(result);
    }

    public void styleGetSourceProperties(String sourceId, PluginResult result) {
        handler.getSourceProperties(sourceId, result);
    }

    public void mapQueryRenderedFeaturesAtPoint(double x, double y, List<String> layerIds, String filter, PluginResult result) {
        // A point query is sent as a zero-size rectangle, with left equal to right and top equal
        // to bottom; for example, (120, 80) becomes 120, 80, 120, 80.
        handler.queryRenderedFeatures(x, y, x, y, layerIds, filter, result);
    }

    public void mapQueryRenderedFeaturesInRect(double left, double top, double right, double bottom, List<String> layerIds,
            String filter, PluginResult result) {
        handler.queryRenderedFeatures(left, top, right, bottom, layerIds, filter, result);
    }

    public void mapQuerySourceFeatures(String sourceId, String filter, PluginResult result) {
        handler.querySourceFeatures(sourceId, filter, result);
    }

    public void sourceGetClusterExpansionZoom(String sourceId, long clusterId, PluginResult result) {
        // Expansion zoom and children share getCluster, and only the boolean tells them apart:
        // false here, true below.
        handler.getCluster(sourceId, clusterId, false, result);
    }

    public void sourceGetClusterChildren(String sourceId, long clusterId, PluginResult result) {
        handler.getCluster(sourceId, clusterId, true, result);
    }

    public void styleAddImage(String name, byte[] bytes, long length, PluginResult result) {
        handler.addImage(name, bytes, length, result);
    }

    public void styleAddLayer(String layerJson, PluginResult result) {
        // A null below-layer id is what separates a plain add from styleAddLayerBelow; both go
        // through the same handler method.
        handler.addLayer(layerJson, null, result);
    }

    public void styleAddLayerBelow(String layerJson, String belowLayerId, PluginResult result) {
        handler.addLayer(layerJson, belowLayerId, result);
    }

    public void styleRemoveLayer(String layerId, PluginResult result) {
        handler.removeLayer(layerId, result);
    }

    public void styleMoveLayer(String layerId, String beforeLayerId, PluginResult result) {
        handler.moveLayer(layerId, beforeLayerId, result);
    }

    public void hillshadeLayerAdd(String sourceId, String layerId, String beforeLayerId, Double minZoom, Double maxZoom,
            Map<String, Object> properties, PluginResult result) {
        // The hillshade, color-relief, background and heatmap adds skip AddLayerAction and call
        // handler.addLayer with a type string. The first three pass null for the source layer and
        // the filter.
        handler.addLayer("hillshade", layerId, sourceId, beforeLayerId, null, minZoom, maxZoom, null, properties, result);
    }

    public void colorReliefLayerAdd(String sourceId, String layerId, String beforeLayerId, Double minZoom, Double maxZoom,
            Map<String, Object> properties, PluginResult result) {
        handler.addLayer("color-relief", layerId, sourceId, beforeLayerId, null, minZoom, maxZoom, null, properties, result);
    }

    public void backgroundLayerAdd(String layerId, String beforeLayerId, Double minZoom, Double maxZoom,
            Map<String, Object> properties, PluginResult result) {
        // A background layer has no source, so null goes in the source id slot.
        handler.addLayer("background", layerId, null, beforeLayerId, null, minZoom, maxZoom, null, properties, result);
    }

    public void heatmapLayerAdd(String sourceId, String layerId, String beforeLayerId, String sourceLayer, Double minZoom,
            Double maxZoom, String filter, Map<String, Object> properties, PluginResult result) {
        handler.addLayer("heatmap", layerId, sourceId, beforeLayerId, sourceLayer, minZoom, maxZoom, filter, properties, result);
    }

    public void layerSetProperties(String layerId, Map<String, Object> properties, PluginResult result) {
        handler.setLayerProperties(layerId, properties, result);
    }

    public void mapSetLayerFilter(String layerId, String filter, PluginResult result) {
        // mapSetLayerFilter and styleSetFilter are two entry points for one handler method, and
        // their behaviour is identical.
        handler.setFilter(layerId, filter, result);
    }

    public void styleSetFilter(String layerId, String filter, PluginResult result) {
        handler.setFilter(layerId, filter, result);
    }

    public void styleGetFilter(String layerId, PluginResult result) {
        handler.getFilter(layerId, result);
    }

    public void layerSetVisibility(String layerId, boolean visible, PluginResult result) {
        // A single id is wrapped in an immutable singleton list, so single and batch visibility
        // changes share one handler path.
        handler.setVisibility(Collections.singletonList(layerId), visible, result);
    }

    public void layerSetVisibilityBatch(List<String> layerIds, boolean visible, PluginResult result) {
        handler.setVisibility(layerIds, visible, result);
    }

    public void layerSetZoomRange(String layerId, double minZoom, double maxZoom, PluginResult result) {
        handler.setZoomRange(layerId, minZoom, maxZoom, result);
    }

    public void layerGetVisibility(String layerId, PluginResult result) {
        handler.getVisibility(layerId, result);
    }

    public void styleGetLayerIds(PluginResult result) {
        handler.getLayerIds(result);
    }

    public void styleGetLayerProperties(String layerId, PluginResult result) {
        handler.getLayerProperties(layerId, result);
    }

    public void styleSetLight(Map<String, Object> light, PluginResult result) {
        handler.setLight(light, result);
    }

    public void styleSetGlobalStateProperty(String name, Object value, PluginResult result) {
        handler.setGlobalStateProperty(name, value, result);
    }

    public void styleGetGlobalState(PluginResult result) {
        handler.getGlobalState(result);
    }

    public void mapUpdateMyLocationTrackingMode(LocationTrackingMode mode, PluginResult result) {
        handler.updateMyLocationTrackingMode(mode, result);
    }

    public void mapTakeSnapshot(Long width, Long height, PluginResult result) {
        // Snapshot, animate and custom-header calls build MapContinuation with selectors 1, 2 and
        // 3 and this host. Width and height are boxed and may be null.
        new MapContinuation(this, width, height, 1).invoke(result);
    }

    public void cameraAnimate(CameraUpdate update, Long durationMs, PluginResult result) {
        // Unlike cameraEase, the duration stays a boxed Long and is passed on without narrowing.
        new MapContinuation(this, update, durationMs, 2).invoke(result);
    }

    public void mapSetCustomHeaders(Map<String, String> headers, List<String> filters, PluginResult result) {
        new MapContinuation(this, headers, filters, 3).invoke(result);
    }

    public void mapGetCustomHeaders(PluginResult result) {
        // This answers directly with the headers of the object currently held in
        // HeaderFilters.current, read at call time, without going through the handler.
        result.success(HeaderFilters.current.get().headers);
    }
}
