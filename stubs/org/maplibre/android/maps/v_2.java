/*
 * Stand-in for the MapLibre Native SDK's MapLibreMap: the camera, the style and the projection of
 * one map view. Setting a style clears the old one at once and loads the new one on the main thread.
 */
package org.maplibre.android.maps;

import android.os.Handler;
import android.os.Looper;

import camera.CameraMove;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;

public class v_2 {
    /** The projection between the view's pixels and positions. */
    public final Projection c;
    /** The camera. */
    public final Transform d;
    final g0_2 view;
    LatLng target = new LatLng(0, 0);
    double zoom;
    private LatLngBounds targetBounds;
    private l0_2 style;
    private final LocationComponent locationComponent = new LocationComponent();

    v_2(g0_2 view) {
        this.view = view;
        this.c = new Projection(this);
        this.d = new Transform(this);
    }

    /** Tells the developer's animation listeners that the camera is about to move; there are none here. */
    public void g() {
    }

    /** Moves the camera at once, cancelling a running animation, and tells the callback. */
    public void f(CameraMove move, o_2 callback) {
        d.moveCamera(move, callback);
    }

    /** The style once it has loaded, else null. */
    public l0_2 e() {
        return style != null && style.f ? style : null;
    }

    /** Loads a style from its JSON or its URL and hands it to the callback once loaded. */
    public void setStyle(String styleString, l0_2.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        l0_2 next = new l0_2(styleString);
        style = next;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (style == next) {
                next.load();
                callback.onStyleLoaded(next);
            }
        });
    }

    /** Keeps the camera target inside the bounds; null lifts the limit. */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        if (bounds != null) {
            target = new LatLng(Math.max(bounds.latitudeSouth, Math.min(bounds.latitudeNorth, target.latitude)),
                    Math.max(bounds.longitudeWest, Math.min(bounds.longitudeEast, target.longitude)));
        }
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }
}
