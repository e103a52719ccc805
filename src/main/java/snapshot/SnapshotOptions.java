package snapshot;

import org.maplibre.android.camera.CameraPosition;

import style.StyleSpec;

/** What a map snapshot shows: its size in logical pixels, the pixel ratio, the style and the camera. */
public final class SnapshotOptions {
    public final int width;
    public final int height;
    public float pixelRatio = 1;
    public StyleSpec styleSpec;
    public CameraPosition cameraPosition;

    public SnapshotOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
