/* Stand-in for the MapLibre Native SDK's OnMapReadyCallback. */
package org.maplibre.android.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap map);
}
