/* Stand-in for the MapLibre Native SDK's CameraPosition: where the camera looks and its zoom. */
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
