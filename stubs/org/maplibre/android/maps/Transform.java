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

public class Transform {
    private final v_2 map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private o_2 running;
    private Runnable runningEnd;

    Transform(v_2 map) {
        this.map = map;
    }

    /** The camera position now. */
    public CameraPosition d() {
        return new CameraPosition(map.target, map.zoom);
    }

    /** Animates the camera to the move's position over durationMs. */
    public void b(v_2 map, CameraMove move, int durationMs, o_2 callback) {
        cancel();
        CameraPosition end = move.getCameraPosition(d());
        running = callback;
        runningEnd = () -> {
            running = null;
            moveTo(end);
            callback.a();
        };
        handler.postDelayed(runningEnd, durationMs);
    }

    void moveCamera(CameraMove move, o_2 callback) {
        cancel();
        moveTo(move.getCameraPosition(d()));
        callback.a();
    }

    /** Every camera change ends here, within the map's zoom limits. */
    void moveTo(CameraPosition position) {
        map.target = position.target;
        map.zoom = Math.max(map.minZoom, Math.min(map.maxZoom, position.zoom));
    }

    /** Stops a running animation where it is and tells its callback. */
    private void cancel() {
        if (running != null) {
            o_2 callback = running;
            running = null;
            handler.removeCallbacks(runningEnd);
            callback.onCancel();
        }
    }
}
