/* Stand-in for the MapLibre Native SDK's MapSnapshot: the image that a snapshotter rendered. */
package org.maplibre.android.snapshotter;

import android.graphics.Bitmap;

public class MapSnapshot {
    private final Bitmap bitmap;

    MapSnapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
