/*
 * Stand-in for the MapLibre Native SDK's MapView: a plain view that owns one map. The map is handed
 * to getMapAsync's callback on the main thread, as the SDK does once the view is ready. It keeps
 * whether it is paused and its frame-rate limit.
 */
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapLibreMap map = new MapLibreMap(this);
    public boolean paused;
    public int maximumFps = Integer.MAX_VALUE;

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void setMaximumFps(int fps) {
        maximumFps = fps;
    }
}
