/* Stand-in for the MapLibre Native SDK's LocationComponent: keeps the camera's tracking mode. */
package org.maplibre.android.location;

public class LocationComponent {
    private int cameraMode = CameraMode.NONE;

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /** The SDK's camera modes. */
    public static final class CameraMode {
        public static final int NONE = 8;
        public static final int TRACKING = 24;
        public static final int TRACKING_COMPASS = 32;
        public static final int TRACKING_GPS = 34;
    }
}
