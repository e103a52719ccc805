/* Stand-in for the MapLibre Native SDK's VectorSource: a tiled source; its tiles are not fetched. */
package org.maplibre.android.style.sources;

import com.google.gson.JsonObject;

public class VectorSource extends Source {
    public VectorSource(String id, JsonObject spec) {
        super(id, spec);
    }
}
