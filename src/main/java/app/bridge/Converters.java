/*
 * Copies the channels' data classes into MapLibre geometry field by field, with no checks, so a
 * null corner throws a NullPointerException.
 */
package app.bridge;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.LatLngQuad;

/** Turns the channels' data classes into the SDK's geometry. */
public final class Converters {
    public static LatLng toLatLng(LatLngDto position) {
        return new LatLng(position.latitude, position.longitude);
    }

    public static LatLngQuad toLatLngQuad(QuadData quad) {
        // The corners go in the order top-left, top-right, bottom-right, bottom-left.
        return new LatLngQuad(toLatLng(quad.topLeft), toLatLng(quad.topRight), toLatLng(quad.bottomRight),
                toLatLng(quad.bottomLeft));
    }

    public static LatLngBounds toLatLngBounds(BoundsData bounds) {
        // Arguments are north latitude, east longitude, south latitude, west longitude: southwest
        // (51.4, -0.2) and northeast (51.6, 0.1) give 51.6, 0.1, 51.4, -0.2.
        return new LatLngBounds(bounds.northeast.latitude, bounds.northeast.longitude,
                bounds.southwest.latitude, bounds.southwest.longitude);
    }

    /** The quad's corners as latitude, longitude pairs, for checking. */
    public static double[] toCoordinates(QuadData quad) {
        // The same corner order as toLatLngQuad, flattened so all eight numbers can be checked for
        // finiteness in one call.
        return new double[] {quad.topLeft.latitude, quad.topLeft.longitude, quad.topRight.latitude,
                quad.topRight.longitude, quad.bottomRight.latitude, quad.bottomRight.longitude,
                quad.bottomLeft.latitude, quad.bottomLeft.longitude};
    }
}
