/*
 * Stand-in for the MapLibre Native SDK's Transform: the camera of one map, kept within the map's
 * zoom limits. A move takes effect at once; an animation reaches its end after its duration on the
 * main thread, unless a later camera change cancels it first.
 */
package org.maplibre.android.maps;

import android.os.Handler;
import android.os.Looper;

import camera.CameraMove;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap.CancelableCallback;

public class Transform {
    private final MapLibreMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CancelableCallback running;
    private Runnable runningEnd;

    Transform(MapLibreMap map) {
        this.map = map;
    }

    /** The camera position now. */
    public CameraPosition getCameraPosition() {
        return new CameraPosition(map.target, map.zoom);
    }

    /** Animates the camera to the move's position over durationMs. */
    public void animateCamera(MapLibreMap map, CameraMove move, int durationMs, CancelableCallback callback) {
        cancel();
        CameraPosition end = move.getCameraPosition(getCameraPosition());
        running = callback;
        runningEnd = () -> {
            running = null;
            moveTo(end);
            callback.onFinish();
        };
        handler.postDelayed(runningEnd, durationMs);
    }

    void moveCamera(CameraMove move, CancelableCallback callback) {
        cancel();
        moveTo(move.getCameraPosition(getCameraPosition()));
        callback.onFinish();
    }

    /** Every camera change ends here, within the map's zoom limits. */
    void moveTo(CameraPosition position) {
        map.target = position.target;
        map.zoom = Math.max(map.minZoom, Math.min(map.maxZoom, position.zoom));
    }

    /** Stops a running animation where it is and tells its callback. */
    private void cancel() {
        if (running != null) {
            CancelableCallback callback = running;
            running = null;
            handler.removeCallbacks(runningEnd);
            callback.onCancel();
        }
    }
}
