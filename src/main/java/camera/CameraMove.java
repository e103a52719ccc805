package camera;

import org.maplibre.android.camera.CameraPosition;

/** A camera change: the position that it leads to from the current one. */
public interface CameraMove {
    CameraPosition getCameraPosition(CameraPosition current);
}
