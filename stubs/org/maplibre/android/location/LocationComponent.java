/*
 * Stand-in for the MapLibre Native SDK's LocationComponent: keeps the last location that it was
 * given; the camera's tracking mode, zoom and tilt are the renderer's and are not kept.
 */
package org.maplibre.android.location;

import android.location.Location;

public class LocationComponent {
    private Location lastLocation;

    public void setCameraMode(int cameraMode) {
    }

    /** Takes a location as the device's own. */
    public void forceLocationUpdate(Location location) {
        lastLocation = location;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void zoomWhileTracking(double zoom) {
    }

    public void tiltWhileTracking(double tilt) {
    }

    /** The SDK's camera modes. */
    public static final class CameraMode {
        public static final int TRACKING = 24;
        public static final int TRACKING_COMPASS = 32;
        public static final int TRACKING_GPS = 34;
    }
}
