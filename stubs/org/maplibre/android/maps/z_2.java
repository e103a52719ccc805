/* Stand-in for a runnable that the MapLibre Native SDK posts to its map view; kind 0 redraws the view. */
package org.maplibre.android.maps;

public class z_2 implements Runnable {
    public final int kind;
    public final g0_2 view;

    public z_2(int kind, g0_2 view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.invalidate();
        }
    }
}
