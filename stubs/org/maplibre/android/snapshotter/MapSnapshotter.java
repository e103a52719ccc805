/*
 * Stand-in for the MapLibre Native SDK's MapSnapshotter. Rendering is the SDK's work, so started on
 * the main thread it hands its ready callback a plain white image of the asked size times the
 * pixel ratio, or its error handler a message when that size is not positive. Cancelling before
 * then drops the render.
 */
package org.maplibre.android.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import snapshot.SnapshotOptions;

public class MapSnapshotter {
    public SnapshotReadyCallback callback;
    public ErrorHandler errorHandler;
    private final SnapshotOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable render = this::render;

    public MapSnapshotter(Context context, SnapshotOptions options) {
        this.options = options;
    }

    public void nativeStart() {
        handler.post(render);
    }

    public void nativeCancel() {
        handler.removeCallbacks(render);
    }

    private void render() {
        int width = Math.round(options.width * options.pixelRatio);
        int height = Math.round(options.height * options.pixelRatio);
        if (width <= 0 || height <= 0) {
            errorHandler.onError("Snapshot size must be positive, not " + width + "x" + height);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        callback.onSnapshotReady(new MapSnapshot(bitmap));
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public interface ErrorHandler {
        void onError(String error);
    }
}
