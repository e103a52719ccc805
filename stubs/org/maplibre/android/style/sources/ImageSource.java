/* Stand-in for the MapLibre Native SDK's ImageSource: an image placed on the map by four corners. */
package org.maplibre.android.style.sources;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngQuad;

/**
 * Stores the corners in its JSON but ignores every bitmap, which the SDK's ImageSource draws.
 */
public class ImageSource extends Source {
    public ImageSource(String id, JsonObject spec) {
        super(id, spec);
    }

    public ImageSource(String id, LatLngQuad coordinates, Bitmap bitmap) {
        super(id, new JsonObject());
        spec.addProperty("type", "image");
        nativeSetCoordinates(coordinates);
    }

    public void nativeSetCoordinates(LatLngQuad quad) {
        JsonArray corners = new JsonArray();
        for (LatLng corner : new LatLng[] {quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft}) {
            JsonArray point = new JsonArray();
            point.add(corner.longitude);
            point.add(corner.latitude);
            corners.add(point);
        }
        spec.add("coordinates", corners);
    }

    public void nativeSetImage(Bitmap bitmap) {
    }
}
