/*
 * Stand-in for the MapLibre Native SDK's MapLibreMap: the camera, the style and the projection of
 * one map view. Setting a style clears the old one at once and loads the new one on the main thread.
 * A layer draws the features of its GeoJSON source that pass its filter; a query finds those with
 * a position in the box (a point query takes the box 2 pixels around the point).
 */
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import camera.CameraMove;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;

import org.maplibre.android.style.expressions.Expression;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;

public class MapLibreMap {
    /** The projection between the view's pixels and positions. */
    public final Projection projection;
    /** The camera. */
    public final Transform transform;
    final MapView view;
    LatLng target = new LatLng(0, 0);
    double zoom;
    private final int[] padding = new int[4];
    double minZoom;
    double maxZoom = 25.5;
    private Style style;
    private final LocationComponent locationComponent = new LocationComponent();

    MapLibreMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this);
        this.transform = new Transform(this);
    }

    /** Tells the developer's animation listeners that the camera is about to move; there are none here. */
    public void notifyDeveloperAnimationListeners() {
    }

    /** Moves the camera at once, cancelling a running animation, and tells the callback. */
    public void moveCamera(CameraMove move, CancelableCallback callback) {
        transform.moveCamera(move, callback);
    }

    /** The style once it has loaded, else null. */
    public Style getStyle() {
        return style != null && style.fullyLoaded ? style : null;
    }

    /** Loads a style from its JSON or its URL and hands it to the callback once loaded. */
    public void setStyle(String styleString, Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        Style next = new Style(styleString);
        style = next;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (style == next) {
                next.load();
                callback.onStyleLoaded(next);
            }
        });
    }

    /** The view's padding in pixels: left, top, right, bottom. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    double centerX() {
        return padding[0] + (view.getWidth() - padding[0] - padding[2]) / 2.0;
    }

    double centerY() {
        return padding[1] + (view.getHeight() - padding[1] - padding[3]) / 2.0;
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
        transform.moveTo(transform.getCameraPosition());
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
        transform.moveTo(transform.getCameraPosition());
    }

    /** Eases the camera to the move's position over durationMs; here it arrives as an animation does. */
    public void easeCamera(CameraMove move, int durationMs, CancelableCallback callback) {
        transform.animateCamera(this, move, durationMs, callback);
    }

    public List<Feature> queryRenderedFeatures(PointF point, Expression filter, String... layerIds) {
        return queryRenderedFeatures(new RectF(point.x - 2, point.y - 2, point.x + 2, point.y + 2), filter, layerIds);
    }

    /** The features that the visible layers (or those named) draw in the box, top layer first. */
    public List<Feature> queryRenderedFeatures(RectF box, Expression filter, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        List<Layer> layers = getStyle() == null ? new ArrayList<>() : getStyle().getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            JsonObject json = layers.get(i).toJson();
            JsonElement visibility = json.getAsJsonObject("properties").get("visibility");
            Source source = json.has("source") ? style.getSource(json.get("source").getAsString()) : null;
            if ((layerIds.length > 0 && !Arrays.asList(layerIds).contains(json.get("id").getAsString()))
                    || (visibility != null && visibility.getAsString().equals("none"))
                    || (json.has("minzoom") && zoom < json.get("minzoom").getAsDouble())
                    || (json.has("maxzoom") && zoom >= json.get("maxzoom").getAsDouble())
                    || !(source instanceof GeoJsonSource)) {
                continue;
            }
            Expression layerFilter = json.has("filter") ? new Expression(json.getAsJsonArray("filter")) : null;
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(layerFilter)) {
                if ((filter == null || filter.test(feature)) && feature.geometry() != null
                        && drawnIn(JsonParser.parseString(feature.geometry().toJson())
                                .getAsJsonObject().get("coordinates"), box)) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    /** Whether any position of the coordinates (nested arrays of [longitude, latitude]) is in the box. */
    private boolean drawnIn(JsonElement coordinates, RectF box) {
        JsonArray array = coordinates.getAsJsonArray();
        if (array.size() > 0 && array.get(0).isJsonPrimitive()) {
            PointF point = projection.toScreenLocation(new LatLng(array.get(1).getAsDouble(), array.get(0).getAsDouble()));
            return box.contains(point.x, point.y);
        }
        for (JsonElement part : array) {
            if (drawnIn(part, box)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the camera target inside the bounds; null lifts the limit. */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        if (bounds != null) {
            target = new LatLng(Math.max(bounds.latitudeSouth, Math.min(bounds.latitudeNorth, target.latitude)),
                    Math.max(bounds.longitudeWest, Math.min(bounds.longitudeEast, target.longitude)));
        }
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** Told when a camera change ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
