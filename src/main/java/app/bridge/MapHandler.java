package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.PropertyValue;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.snapshotter.MapSnapshotter;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.RasterLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.ImageSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

import camera.CameraMove;
import plugin.PluginResult;
import util.NumberUtils;

/**
 * One map view's side of the bridge: the map once it is ready, the style once it has loaded, what
 * the operations keep about layers and image sources, and the checks that they share. A check that
 * fails answers the result with an error and returns true (or null for the finders).
 */
public final class MapHandler {
    static final String STYLE_NOT_READY = "Style is null or not fully loaded. Has onStyleLoaded() already been invoked?";
    private static final Gson GSON = new Gson();

    public final Context context;
    public final MapView mapView;
    public final float pixelRatio;
    public MapLibreMap map;
    public Style style;
    public final Map<String, LatLngQuad> imageSourceQuads = new HashMap<>();
    public final Set<String> persistentLayerIds = new HashSet<>();
    public final Map<String, JsonElement> layerFilters = new HashMap<>();
    private final List<PluginResult> mapWaiters = new ArrayList<>();
    /** The running snapshot and the call that it answers, until it ends or a newer one replaces it. */
    public MapSnapshotter snapshotter;
    public PluginResult snapshotResult;

    public MapHandler(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.pixelRatio = context.getResources().getDisplayMetrics().density;
        mapView.getMapAsync(this::onMapReady);
    }

    private void onMapReady(MapLibreMap map) {
        this.map = map;
        for (PluginResult waiter : mapWaiters) {
            waiter.success(null);
        }
        mapWaiters.clear();
    }

    /** Answers null once the map is ready. */
    public void waitForMap(PluginResult result) {
        if (map != null) {
            result.success(null);
        } else {
            mapWaiters.add(result);
        }
    }

    /** Hands the style (JSON or URL) to the map and answers null; the style counts once loaded. */
    public void setStyle(String styleString, PluginResult result) {
        map.setStyle(styleString, loaded -> style = loaded);
        result.success(null);
    }

    public void getStyle(PluginResult result) {
        if (!rejectsStyle(result)) {
            result.success(style.getJson());
        }
    }

    /** Adds a source described by the style specification's properties (type, data, url, ...). */
    public void addSource(String sourceId, Map<String, Object> properties, PluginResult result) {
        if (!rejectsStyle(result)) {
            style.addSource(Source.fromJson(sourceId, GSON.toJsonTree(properties).getAsJsonObject()));
            result.success(null);
        }
    }

    public void addGeoJsonSource(String sourceId, String geoJson, PluginResult result) {
        if (!rejectsStyle(result)) {
            style.addSource(new GeoJsonSource(sourceId, geoJson));
            result.success(null);
        }
    }

    /** Adds an image source from the first length bytes of an encoded image, placed by the quad. */
    public void addImageSource(String sourceId, byte[] bytes, long length, QuadData coordinates, PluginResult result) {
        if (rejectsStyle(result) || rejectsCoordinates(Converters.toCoordinates(coordinates), result)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, NumberUtils.toIntChecked(length));
        if (bitmap == null) {
            result.error("INVALID_IMAGE", "Failed to decode image bytes.", null);
            return;
        }
        LatLngQuad quad = Converters.toLatLngQuad(coordinates);
        style.addSource(new ImageSource(sourceId, quad, bitmap));
        imageSourceQuads.put(sourceId, quad);
        result.success(null);
    }

    public void invalidateAmbientCache(PluginResult result) {
        OfflineManager.Companion.getInstance(context).invalidateAmbientCache(new AmbientCacheCallback(result));
    }

    public void clearAmbientCache(PluginResult result) {
        OfflineManager.Companion.getInstance(context).clearAmbientCache(new AmbientCacheCallback(result));
    }

    /** Applies the map options given: minZoom and maxZoom; any other option is refused. */
    public void update(Map<String, Object> options, PluginResult result) {
        for (String option : options.keySet()) {
            if (!option.equals("minZoom") && !option.equals("maxZoom")) {
                result.error("INVALID_ARGUMENT", "Unknown map option '" + option + "'.", null);
                return;
            }
        }
        if (options.get("minZoom") != null) {
            map.setMinZoomPreference(((Number) options.get("minZoom")).doubleValue());
        }
        if (options.get("maxZoom") != null) {
            map.setMaxZoomPreference(((Number) options.get("maxZoom")).doubleValue());
        }
        result.success(null);
    }

    /** Pads the view (logical pixels): the camera target sits at the centre of what is left. */
    public void updateContentInsets(double left, double top, double right, double bottom, PluginResult result) {
        if (!rejectIfInvalid(NumberUtils.areFinite(left, top, right, bottom), result)) {
            map.setPadding(Math.round((float) left * pixelRatio), Math.round((float) top * pixelRatio),
                    Math.round((float) right * pixelRatio), Math.round((float) bottom * pixelRatio));
            result.success(null);
        }
    }

    /** The box that the view shows, from its top-left and bottom-right corners. */
    public void getVisibleRegion(PluginResult result) {
        LatLng northWest = map.projection.fromScreenLocation(new PointF(0, 0));
        LatLng southEast = map.projection.fromScreenLocation(new PointF(mapView.getWidth(), mapView.getHeight()));
        result.success(new BoundsData(new LatLngDto(southEast.latitude, northWest.longitude),
                new LatLngDto(northWest.latitude, southEast.longitude)));
    }

    public void toScreenLocations(List<LatLngDto> positions, PluginResult result) {
        List<PointDto> points = new ArrayList<>();
        for (LatLngDto position : positions) {
            if (rejectIfInvalid(NumberUtils.areFinite(position.latitude, position.longitude), result)) {
                return;
            }
            points.add(toScreenCoordinate(map.projection.toScreenLocation(Converters.toLatLng(position))));
        }
        result.success(points);
    }

    /** Meters per logical pixel at the latitude, at the camera's zoom. */
    public void getMetersPerPixelAtLatitude(double latitude, PluginResult result) {
        if (!rejectIfInvalid(NumberUtils.areFinite(latitude), result)) {
            result.success(map.projection.getMetersPerPixelAtLatitude(latitude) * pixelRatio);
        }
    }

    /** The zoom and tilt that the camera takes while it tracks the location; null keeps one. */
    public void setTrackingCameraOptions(Double zoom, Double tilt, PluginResult result) {
        LocationComponent component = map.getLocationComponent();
        if (zoom != null) {
            component.zoomWhileTracking(zoom);
        }
        if (tilt != null) {
            component.tiltWhileTracking(tilt);
        }
        result.success(null);
    }

    /** Hands the location component a location as the device's own. */
    public void setManualLocation(LatLngDto position, PluginResult result) {
        if (!rejectIfInvalid(NumberUtils.areFinite(position.latitude, position.longitude), result)) {
            Location location = new Location("manual");
            location.setLatitude(position.latitude);
            location.setLongitude(position.longitude);
            location.setTime(System.currentTimeMillis());
            map.getLocationComponent().forceLocationUpdate(location);
            result.success(null);
        }
    }

    /** The device's last location, or null when there is none yet. */
    public void getLastLocation(PluginResult result) {
        Location location = map.getLocationComponent().getLastKnownLocation();
        result.success(location == null ? null : new LatLngDto(location.getLatitude(), location.getLongitude()));
    }

    /** Labels the symbol layers that show text with the names in that language ("name:xx"). */
    public void setMapLanguage(String language, PluginResult result) {
        if (rejectsStyle(result)) {
            return;
        }
        for (Layer layer : style.getLayers()) {
            JsonObject json = layer.toJson();
            if (json.get("type").getAsString().equals("symbol") && json.getAsJsonObject("properties").has("text-field")) {
                JsonArray field = new JsonArray();
                field.add("get");
                field.add("name:" + language);
                layer.setProperties(new PropertyValue("text-field", field));
            }
        }
        onLayersChanged();
        result.success(null);
    }

    /** Replaces a GeoJSON source's data with GeoJSON text, or with the URL of its data. */
    public void setGeoJson(String sourceId, String geoJson, String url, String method, PluginResult result) {
        GeoJsonSource source = findGeoJsonSource(sourceId, method, result);
        if (source != null) {
            if (url != null) {
                source.setUrl(url);
            } else {
                source.setGeoJson(geoJson);
            }
            result.success(null);
        }
    }

    /** Puts the feature in a GeoJSON source in place of the one with its id, or adds it. */
    public void setFeature(String sourceId, String featureJson, PluginResult result) {
        GeoJsonSource source = findGeoJsonSource(sourceId, "setFeature", result);
        if (source != null) {
            Feature feature = Feature.fromJson(featureJson);
            List<Feature> features = source.querySourceFeatures(null);
            int i = 0;
            while (i < features.size() && (feature.id() == null || !feature.id().equals(features.get(i).id()))) {
                i++;
            }
            if (i < features.size()) {
                features.set(i, feature);
            } else {
                features.add(feature);
            }
            source.setGeoJson(FeatureCollection.fromFeatures(features).toJson());
            result.success(null);
        }
    }

    /** A feature's state (a vector source's by source layer). */
    public void getFeatureState(String sourceId, String featureId, String sourceLayer, PluginResult result) {
        Source source = findFeatureStateSource(sourceId, sourceLayer, result);
        if (source != null) {
            result.success(GSON.fromJson(source.nativeGetFeatureState(source instanceof VectorSource ? sourceLayer : null,
                    featureId), Map.class));
        }
    }

    /** Removes a source that no layer uses. */
    public void removeSource(String sourceId, PluginResult result) {
        if (findSource(sourceId, result) == null) {
            return;
        }
        if (!style.removeSource(sourceId)) {
            result.error("SOURCE_IN_USE", "Source '" + sourceId + "' is used by a layer.", null);
            return;
        }
        imageSourceQuads.remove(sourceId);
        result.success(null);
    }

    public void getSourceIds(PluginResult result) {
        if (!rejectsStyle(result)) {
            List<String> ids = new ArrayList<>();
            for (Source source : style.getSources()) {
                ids.add(source.getId());
            }
            result.success(ids);
        }
    }

    /** A source's description in the style (type, data, url, ...). */
    public void getSourceProperties(String sourceId, PluginResult result) {
        Source source = findSource(sourceId, result);
        if (source != null) {
            result.success(GSON.fromJson(source.toJson(), Map.class));
        }
    }

    private Source findSource(String sourceId, PluginResult result) {
        if (rejectsStyle(result)) {
            return null;
        }
        Source source = style.getSource(sourceId);
        if (source == null) {
            result.error("SOURCE_NOT_FOUND", "Source '" + sourceId + "' not found.", null);
        }
        return source;
    }

    /**
     * The features that the layers (all when none are named) draw in the box, in logical pixels,
     * top layer first; a box of no size is a point.
     */
    public void queryRenderedFeatures(double left, double top, double right, double bottom, List<String> layerIds,
            String filter, PluginResult result) {
        if (rejectsStyle(result) || rejectIfInvalid(NumberUtils.areFinite(left, top, right, bottom), result)
                || rejectsFilter(result, filter)) {
            return;
        }
        String[] ids = layerIds == null ? new String[0] : layerIds.toArray(new String[0]);
        RectF box = new RectF((float) left * pixelRatio, (float) top * pixelRatio, (float) right * pixelRatio,
                (float) bottom * pixelRatio);
        result.success(encodeFeatures(box.isEmpty()
                ? map.queryRenderedFeatures(new PointF(box.left, box.top), parseOptionalExpression(filter), ids)
                : map.queryRenderedFeatures(box, parseOptionalExpression(filter), ids)));
    }

    public void querySourceFeatures(String sourceId, String filter, PluginResult result) {
        GeoJsonSource source = findGeoJsonSource(sourceId, "querySourceFeatures", result);
        if (source != null && !rejectsFilter(result, filter)) {
            result.success(encodeFeatures(source.querySourceFeatures(parseOptionalExpression(filter))));
        }
    }

    /** The zoom at which a cluster splits (children false), or its children (true). */
    public void getCluster(String sourceId, long clusterId, boolean children, PluginResult result) {
        GeoJsonSource source = findGeoJsonSource(sourceId, children ? "getClusterChildren" : "getClusterExpansionZoom", result);
        if (source == null) {
            return;
        }
        if (!hasCluster(source, clusterId)) {
            reportClusterNotFound(clusterId, result, sourceId);
        } else if (children) {
            result.success(encodeFeatures(source.getClusterChildren(clusterFeature(clusterId)).features()));
        } else {
            result.success((long) source.getClusterExpansionZoom(clusterFeature(clusterId)));
        }
    }

    /** Adds an image from the first length bytes of an encoded image; a scale suffix ("2x") in the name gives its scale. */
    public void addImage(String name, byte[] bytes, long length, PluginResult result) {
        if (rejectsStyle(result)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, NumberUtils.toIntChecked(length));
        if (bitmap == null) {
            result.error("INVALID_IMAGE", "Failed to decode image bytes.", null);
            return;
        }
        float scale = 1;
        Matcher suffix = ImageScales.SCALE_PATTERN.matcher(name);
        while (suffix.find()) {
            scale = Float.parseFloat(suffix.group(1));
        }
        bitmap.setDensity(Math.round(DisplayMetrics.DENSITY_DEFAULT * scale));
        style.addImage(name, bitmap);
        result.success(null);
    }

    /** The layer with that id; answers LAYER_NOT_FOUND (or STYLE_NOT_READY) and gives null when there is none. */
    public Layer findLayer(String layerId, PluginResult result) {
        if (rejectsStyle(result)) {
            return null;
        }
        Layer layer = style.getLayer(layerId);
        if (layer == null) {
            result.error("LAYER_NOT_FOUND", "Layer '" + layerId + "' not found.", null);
        }
        return layer;
    }

    /** Adds a layer of the type with its settings (none given are left unset). */
    public void addLayer(String type, String layerId, String sourceId, String beforeLayerId, String sourceLayer,
            Double minZoom, Double maxZoom, String filter, Map<String, Object> properties, PluginResult result) {
        PropertyValue[] values = resolveLayerProperties(layerId, type, properties, result);
        if (values == null || rejectsFilter(result, filter)) {
            return;
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("id", layerId);
        spec.addProperty("type", type);
        spec.addProperty("source", sourceId);
        spec.addProperty("source-layer", sourceLayer);
        spec.addProperty("minzoom", minZoom);
        spec.addProperty("maxzoom", maxZoom);
        spec.add("filter", toLayerFilter(filter));
        spec.entrySet().removeIf(e -> e.getValue().isJsonNull());
        JsonObject paint = new JsonObject();
        for (PropertyValue value : values) {
            paint.add(value.name, value.value);
        }
        spec.add("paint", paint);
        addLayer(spec, beforeLayerId, result);
    }

    /** Adds a layer that the style specification's JSON describes, on top or below another layer. */
    public void addLayer(String layerJson, String beforeLayerId, PluginResult result) {
        JsonObject spec;
        try {
            spec = JsonParser.parseString(layerJson).getAsJsonObject();
        } catch (RuntimeException e) {
            result.error("INVALID_ARGUMENT", "Layer " + layerJson + " is not a JSON object.", null);
            return;
        }
        addLayer(spec, beforeLayerId, result);
    }

    private void addLayer(JsonObject spec, String beforeLayerId, PluginResult result) {
        if (rejectsStyle(result)) {
            return;
        }
        String layerId = spec.get("id").getAsString();
        String sourceId = spec.has("source") ? spec.get("source").getAsString() : null;
        JsonElement filter = spec.get("filter");
        if (sourceId != null && rejectsLayer(layerId, spec.get("type").getAsString(), sourceId,
                spec.has("source-layer") ? spec.get("source-layer").getAsString() : null, result)) {
            return;
        }
        if (style.getLayer(layerId) != null) {
            result.error("LAYER_ALREADY_EXISTS", "Layer '" + layerId + "' already exists.", null);
            return;
        }
        if (rejectsFilter(result, filter == null ? null : filter.toString())
                || (beforeLayerId != null && findLayer(beforeLayerId, result) == null)) {
            return;
        }
        Layer layer = Layer.fromJson(spec);
        if (beforeLayerId != null) {
            style.addLayerBelow(layer, beforeLayerId);
        } else {
            style.addLayer(layer);
        }
        layerFilters.put(layerId, filter == null ? JsonNull.INSTANCE : filter);
        onLayersChanged();
        result.success(null);
    }

    public void removeLayer(String layerId, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null) {
            style.removeLayer(layer);
            persistentLayerIds.remove(layerId);
            layerFilters.remove(layerId);
            onLayersChanged();
            result.success(null);
        }
    }

    /** Moves a layer below another, or on top when none is given. */
    public void moveLayer(String layerId, String beforeLayerId, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer == null || (beforeLayerId != null && findLayer(beforeLayerId, result) == null)) {
            return;
        }
        style.removeLayer(layer);
        if (beforeLayerId != null) {
            style.addLayerBelow(layer, beforeLayerId);
        } else {
            style.addLayer(layer);
        }
        onLayersChanged();
        result.success(null);
    }

    public void setLayerProperties(String layerId, Map<String, Object> properties, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null) {
            PropertyValue[] values = resolveLayerProperties(layerId, layer.toJson().get("type").getAsString(), properties, result);
            if (values != null) {
                layer.setProperties(values);
                onLayersChanged();
                result.success(null);
            }
        }
    }

    /** Sets a layer's filter; null removes it. */
    public void setFilter(String layerId, String filter, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null && !rejectsFilter(result, filter)) {
            layer.nativeSetFilter(filter == null ? null : parseOptionalExpression(filter).toArray());
            layerFilters.put(layerId, toLayerFilter(filter));
            onLayersChanged();
            result.success(null);
        }
    }

    /** A layer's filter as JSON, or null for none. */
    public void getFilter(String layerId, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null) {
            JsonElement filter = layer.toJson().get("filter");
            result.success(filter == null ? null : filter.toString());
        }
    }

    /** Shows or hides the layers; none changes when one is missing. */
    public void setVisibility(List<String> layerIds, boolean visible, PluginResult result) {
        List<Layer> layers = new ArrayList<>();
        for (String layerId : layerIds) {
            Layer layer = findLayer(layerId, result);
            if (layer == null) {
                return;
            }
            layers.add(layer);
        }
        for (Layer layer : layers) {
            layer.setProperties(new PropertyValue("visibility", new JsonPrimitive(visible ? "visible" : "none")));
        }
        onLayersChanged();
        result.success(null);
    }

    public void getVisibility(String layerId, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null) {
            JsonElement visibility = layer.toJson().getAsJsonObject("properties").get("visibility");
            result.success(visibility == null || !visibility.getAsString().equals("none"));
        }
    }

    public void setZoomRange(String layerId, double minZoom, double maxZoom, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null && !rejectIfInvalid(NumberUtils.areFinite(minZoom, maxZoom), result)) {
            layer.setMinZoom((float) minZoom);
            layer.setMaxZoom((float) maxZoom);
            onLayersChanged();
            result.success(null);
        }
    }

    /** The style's layer ids, bottom first. */
    public void getLayerIds(PluginResult result) {
        if (!rejectsStyle(result)) {
            List<String> ids = new ArrayList<>();
            for (Layer layer : style.getLayers()) {
                ids.add(layer.getId());
            }
            result.success(ids);
        }
    }

    /** A layer's layout and paint properties. */
    public void getLayerProperties(String layerId, PluginResult result) {
        Layer layer = findLayer(layerId, result);
        if (layer != null) {
            result.success(GSON.fromJson(layer.toJson().getAsJsonObject("properties"), Map.class));
        }
    }

    /** Sets the style's light (anchor, color, intensity, position). */
    public void setLight(Map<String, Object> light, PluginResult result) {
        JsonElement json = toJson(light, "light", result);
        if (json != null && !rejectsStyle(result)) {
            style.setLight(json.getAsJsonObject());
            result.success(null);
        }
    }

    public void setGlobalStateProperty(String name, Object value, PluginResult result) {
        JsonElement json = toJson(value, "global state property '" + name + "'", result);
        if (json != null && !rejectsStyle(result)) {
            style.setGlobalStateProperty(name, json);
            result.success(null);
        }
    }

    public void getGlobalState(PluginResult result) {
        if (!rejectsStyle(result)) {
            result.success(GSON.fromJson(style.getGlobalState(), Map.class));
        }
    }

    /** The value as JSON; null (answered) when it cannot be JSON. */
    private static JsonElement toJson(Object value, String what, PluginResult result) {
        try {
            return GSON.toJsonTree(value);
        } catch (IllegalArgumentException e) {
            result.error("INVALID_ARGUMENT", "The " + what + " is not valid JSON: " + e.getMessage(), null);
            return null;
        }
    }

    /** Keeps the camera target inside the bounds; no bounds lift the limit. */
    public void setCameraBounds(CameraTargetBounds bounds, PluginResult result) {
        BoundsData box = bounds.bounds;
        if (box == null) {
            map.setLatLngBoundsForCameraTarget(null);
        } else if (rejectIfInvalid(NumberUtils.areFinite(box.southwest.latitude, box.southwest.longitude,
                box.northeast.latitude, box.northeast.longitude), result)) {
            return;
        } else {
            map.setLatLngBoundsForCameraTarget(Converters.toLatLngBounds(box));
        }
        result.success(null);
    }

    public void updateMyLocationTrackingMode(LocationTrackingMode mode, PluginResult result) {
        int[] cameraModes = {LocationComponent.CameraMode.TRACKING, LocationComponent.CameraMode.TRACKING_COMPASS,
                LocationComponent.CameraMode.TRACKING_GPS};
        map.getLocationComponent().setCameraMode(cameraModes[mode.value]);
        result.success(null);
    }

    /** The camera change that an update asks for; an update of another kind is answered INVALID_ARGUMENT, giving null. */
    public CameraMove toCameraMove(CameraUpdate update, PluginResult result) {
        if (update instanceof CameraZoomUpdate) {
            double zoom = ((CameraZoomUpdate) update).zoom;
            return current -> new CameraPosition(current.target, zoom);
        }
        result.error("INVALID_ARGUMENT", "Camera update " + update + " is not supported.", null);
        return null;
    }

    private boolean rejectsStyle(PluginResult result) {
        if (style == null || !style.fullyLoaded) {
            result.error("STYLE_NOT_READY", STYLE_NOT_READY, null);
            return true;
        }
        return false;
    }

    /** Answers INVALID_ARGUMENT when the numbers were not all finite. */
    public static boolean rejectIfInvalid(boolean finite, PluginResult result) {
        if (!finite) {
            result.error("INVALID_ARGUMENT", "Coordinates must be finite numbers.", null);
        }
        return !finite;
    }

    public static boolean rejectsCoordinates(double[] coordinates, PluginResult result) {
        return rejectIfInvalid(NumberUtils.areFinite(coordinates), result);
    }

    /** A point of the view in pixels, as logical pixels. */
    public PointDto toScreenCoordinate(PointF point) {
        return new PointDto(point.x / pixelRatio, point.y / pixelRatio);
    }

    /** The GeoJSON source with that id; answers the method's failure and gives null when there is none. */
    public GeoJsonSource findGeoJsonSource(String sourceId, String method, PluginResult result) {
        if (rejectsStyle(result)) {
            return null;
        }
        Source source = style.getSource(sourceId);
        if (!(source instanceof GeoJsonSource)) {
            result.error("SOURCE_NOT_FOUND", method + ": GeoJSON source '" + sourceId + "' not found.", null);
            return null;
        }
        return (GeoJsonSource) source;
    }

    /** A GeoJSON or vector source that can hold feature state (a vector one only by source layer). */
    public Source findFeatureStateSource(String sourceId, String sourceLayer, PluginResult result) {
        if (rejectsStyle(result)) {
            return null;
        }
        Source source = style.getSource(sourceId);
        if (!(source instanceof GeoJsonSource) && !(source instanceof VectorSource)) {
            result.error("SOURCE_NOT_FOUND", "GeoJSON or vector source '" + sourceId + "' not found.", null);
            return null;
        }
        if (source instanceof VectorSource && sourceLayer == null) {
            result.error("INVALID_ARGUMENT", "Feature state on vector source '" + sourceId + "' needs a sourceLayer.", null);
            return null;
        }
        return source;
    }

    /** A cluster feature of the source, found by its id. */
    public static Feature clusterFeature(long clusterId) {
        Feature feature = Feature.fromGeometry(null);
        feature.addNumberProperty("cluster_id", clusterId);
        return feature;
    }

    /** Whether the source has a cluster with that id: a cluster has leaves. */
    public static boolean hasCluster(GeoJsonSource source, long clusterId) {
        return !source.getClusterLeaves(clusterFeature(clusterId), 1, 0).features().isEmpty();
    }

    public static void reportClusterNotFound(long clusterId, PluginResult result, String sourceId) {
        result.error("CLUSTER_NOT_FOUND", "Cluster " + clusterId + " not found in source '" + sourceId + "'.", null);
    }

    /** The features as GeoJSON text. */
    public static List<String> encodeFeatures(List<Feature> features) {
        List<String> encoded = new ArrayList<>();
        for (Feature feature : features) {
            encoded.add(feature.toJson());
        }
        return encoded;
    }

    /**
     * Refuses a layer whose id is taken or whose source is missing, and a layer on a vector source
     * without a source layer. Until the style has loaded nothing is checked here.
     */
    public boolean rejectsLayer(String layerId, String type, String sourceId, String sourceLayer, PluginResult result) {
        if (style == null || !style.fullyLoaded) {
            return false;
        }
        Source source = style.getSource(sourceId);
        if (style.getLayer(layerId) != null) {
            result.error("LAYER_ALREADY_EXISTS", "Layer '" + layerId + "' already exists.", null);
        } else if (source == null) {
            result.error("SOURCE_NOT_FOUND", "Source '" + sourceId + "' of " + type + " layer '" + layerId + "' not found.", null);
        } else if (source instanceof VectorSource && sourceLayer == null) {
            result.error("INVALID_ARGUMENT", "A " + type + " layer on vector source '" + sourceId + "' needs a sourceLayer.", null);
        } else {
            return false;
        }
        return true;
    }

    /** Refuses a filter that is not a JSON array starting with its operator's name. */
    public boolean rejectsFilter(PluginResult result, String filterJson) {
        if (filterJson == null) {
            return false;
        }
        try {
            JsonElement filter = JsonParser.parseString(filterJson);
            if (filter.isJsonArray() && filter.getAsJsonArray().size() > 0
                    && filter.getAsJsonArray().get(0).isJsonPrimitive()
                    && filter.getAsJsonArray().get(0).getAsJsonPrimitive().isString()) {
                return false;
            }
        } catch (JsonParseException e) {
            // Answered below.
        }
        result.error("INVALID_FILTER", "Filter " + filterJson + " is not an expression.", null);
        return true;
    }

    public static Expression parseOptionalExpression(String filterJson) {
        return filterJson == null ? null : new Expression(JsonParser.parseString(filterJson).getAsJsonArray());
    }

    /** The filter kept for a layer: its JSON, or JSON null for none. */
    public static JsonElement toLayerFilter(String filterJson) {
        return filterJson == null ? JsonNull.INSTANCE : JsonParser.parseString(filterJson);
    }

    /** The layer's properties as the SDK takes them; null (answered) when a value cannot be JSON. */
    public PropertyValue[] resolveLayerProperties(String layerId, String type, Map<String, ? extends Object> properties, PluginResult result) {
        List<PropertyValue> values = new ArrayList<>();
        if (properties != null) {
            for (Map.Entry<String, ? extends Object> e : properties.entrySet()) {
                try {
                    values.add(new PropertyValue(e.getKey(), GSON.toJsonTree(e.getValue())));
                } catch (IllegalArgumentException ex) {
                    result.error("INVALID_ARGUMENT", "Property '" + e.getKey() + "' of " + type + " layer '" + layerId
                            + "' is not valid: " + ex.getMessage(), null);
                    return null;
                }
            }
        }
        return values.toArray(new PropertyValue[0]);
    }

    /** Adds a raster layer; false when the style is not ready. Its caller gives no filter. */
    public boolean addRasterLayer(String layerId, String sourceId, Float minZoom, Float maxZoom, Expression filter, PropertyValue[] properties) {
        if (style == null || !style.fullyLoaded) {
            return false;
        }
        Layer layer = new RasterLayer(layerId, sourceId);
        layer.setProperties(properties);
        if (minZoom != null) {
            layer.setMinZoom(minZoom);
        }
        if (maxZoom != null) {
            layer.setMaxZoom(maxZoom);
        }
        style.addLayer(layer);
        onLayersChanged();
        return true;
    }

    /** The view shows the changed layers. */
    public void onLayersChanged() {
        mapView.invalidate();
    }
}
