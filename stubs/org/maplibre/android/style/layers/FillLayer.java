/* Stand-in for the MapLibre Native SDK's FillLayer. */
package org.maplibre.android.style.layers;

public class FillLayer extends Layer {
    public FillLayer(String id, String sourceId) {
        super(id, "fill", sourceId);
    }
}
