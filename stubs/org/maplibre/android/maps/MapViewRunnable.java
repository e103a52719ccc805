/*
 * Stand-in for a runnable that the MapLibre Native SDK posts to its map view; the app posts only
 * kind 0, which redraws the view.
 */
package org.maplibre.android.maps;

public class MapViewRunnable implements Runnable {
    public final MapView view;

    public MapViewRunnable(int kind, MapView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
