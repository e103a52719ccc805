/* Stand-in for the MapLibre Native SDK's CircleLayer. */
package org.maplibre.android.style.layers;

public class CircleLayer extends Layer {
    public CircleLayer(String id, String sourceId) {
        super(id, "circle", sourceId);
    }
}
