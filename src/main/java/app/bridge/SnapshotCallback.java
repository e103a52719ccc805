package app.bridge;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.maplibre.android.snapshotter.MapSnapshot;
import org.maplibre.android.snapshotter.MapSnapshotter;

import plugin.PluginResult;

/**
 * Answers one snapshot call: the image as PNG bytes, or SNAPSHOT_ERROR with the SDK's message. The
 * handler then forgets the snapshotter, unless a newer call has already replaced it.
 */
public final class SnapshotCallback implements MapSnapshotter.SnapshotReadyCallback, MapSnapshotter.ErrorHandler {
    private final MapHandler handler;
    private final MapSnapshotter snapshotter;
    private final PluginResult result;

    public SnapshotCallback(MapHandler handler, MapSnapshotter snapshotter, PluginResult result) {
        this.handler = handler;
        this.snapshotter = snapshotter;
        this.result = result;
    }

    @Override
    public void onSnapshotReady(MapSnapshot snapshot) {
        release();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        snapshot.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        result.success(png.toByteArray());
    }

    @Override
    public void onError(String error) {
        release();
        result.error("SNAPSHOT_ERROR", error, null);
    }

    private void release() {
        if (handler.snapshotter == snapshotter) {
            handler.snapshotter = null;
            handler.snapshotResult = null;
        }
    }
}
