/* Stand-in for the MapLibre Native SDK's FillExtrusionLayer. */
package org.maplibre.android.style.layers;

public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String id, String sourceId) {
        super(id, "fill-extrusion", sourceId);
    }
}
