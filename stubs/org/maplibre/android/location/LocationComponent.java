/*
 * Stand-in for the MapLibre Native SDK's LocationComponent: keeps the camera's tracking mode, the
 * camera's zoom and tilt while tracking, and the last location that it was given.
 */
package org.maplibre.android.location;

import android.location.Location;

public class LocationComponent {
    private int cameraMode = CameraMode.NONE;
    private Location lastLocation;
    public double trackingZoom = -1;
    public double trackingTilt = -1;

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /** Takes a location as the device's own. */
    public void forceLocationUpdate(Location location) {
        lastLocation = location;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void zoomWhileTracking(double zoom) {
        trackingZoom = zoom;
    }

    public void tiltWhileTracking(double tilt) {
        trackingTilt = tilt;
    }

    /** The SDK's camera modes. */
    public static final class CameraMode {
        public static final int NONE = 8;
        public static final int TRACKING = 24;
        public static final int TRACKING_COMPASS = 32;
        public static final int TRACKING_GPS = 34;
    }
}
