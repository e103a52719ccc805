package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import hc.c_2;

import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.g0_2;
import org.maplibre.android.maps.l0_2;
import org.maplibre.android.maps.v_2;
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
    public final g0_2 mapView;
    public final float pixelRatio;
    public v_2 map;
    public l0_2 style;
    public final Map<String, LatLngQuad> imageSourceQuads = new HashMap<>();
    public final Set<String> persistentLayerIds = new HashSet<>();
    public final Map<String, JsonElement> layerFilters = new HashMap<>();
    private final List<PluginResult> mapWaiters = new ArrayList<>();
    /** The running snapshot and the call that it answers, until it ends or a newer one replaces it. */
    public MapSnapshotter snapshotter;
    public PluginResult snapshotResult;

    public MapHandler(Context context, g0_2 mapView) {
        this.context = context;
        this.mapView = mapView;
        this.pixelRatio = context.getResources().getDisplayMetrics().density;
        mapView.getMapAsync(this::onMapReady);
    }

    private void onMapReady(v_2 map) {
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
            result.success(style.h());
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
        OfflineManager.d.p(context).invalidateAmbientCache(new AmbientCacheCallback(result));
    }

    public void clearAmbientCache(PluginResult result) {
        OfflineManager.d.p(context).clearAmbientCache(new AmbientCacheCallback(result));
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
        if (style == null || !style.f) {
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
        Source source = style.l(sourceId);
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
        Source source = style.l(sourceId);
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
        return !source.c(clusterFeature(clusterId), 1, 0).features().isEmpty();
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
        if (style == null || !style.f) {
            return false;
        }
        Source source = style.l(sourceId);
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

    public static b_2 parseOptionalExpression(String filterJson) {
        return filterJson == null ? null : new b_2(JsonParser.parseString(filterJson).getAsJsonArray());
    }

    /** The filter kept for a layer: its JSON, or JSON null for none. */
    public static JsonElement toLayerFilter(String filterJson) {
        return filterJson == null ? JsonNull.INSTANCE : JsonParser.parseString(filterJson);
    }

    /** The layer's properties as the SDK takes them; null (answered) when a value cannot be JSON. */
    public c_2[] resolveLayerProperties(String layerId, String type, Map<String, ? extends Object> properties, PluginResult result) {
        List<c_2> values = new ArrayList<>();
        if (properties != null) {
            for (Map.Entry<String, ? extends Object> e : properties.entrySet()) {
                try {
                    values.add(new c_2(e.getKey(), GSON.toJsonTree(e.getValue())));
                } catch (IllegalArgumentException ex) {
                    result.error("INVALID_ARGUMENT", "Property '" + e.getKey() + "' of " + type + " layer '" + layerId
                            + "' is not valid: " + ex.getMessage(), null);
                    return null;
                }
            }
        }
        return values.toArray(new c_2[0]);
    }

    /** Adds a raster layer; false when the style is not ready. */
    public boolean addRasterLayer(String layerId, String sourceId, Float minZoom, Float maxZoom, b_2 filter, c_2[] properties) {
        if (style == null || !style.f) {
            return false;
        }
        Layer layer = new RasterLayer(layerId, sourceId);
        layer.h(properties);
        if (minZoom != null) {
            layer.g(minZoom);
        }
        if (maxZoom != null) {
            layer.f(maxZoom);
        }
        if (filter != null) {
            layer.nativeSetFilter(filter.g());
        }
        style.b(layer);
        onLayersChanged();
        return true;
    }

    /** The view shows the changed layers. */
    public void onLayersChanged() {
        mapView.invalidate();
    }
}
