/*
 * Stand-in for a runnable that the MapLibre Native SDK posts to its map view; the app posts only
 * kind 0, which redraws the view.
 */
package org.maplibre.android.maps;

public class MapViewRunnable implements Runnable {
    public final g0_2 view;

    public MapViewRunnable(int kind, g0_2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
