/*
 * Stand-in for the MapLibre Native SDK's Layer: a style layer kept as its id, type, source, zoom
 * range, filter and properties (layout and paint properties together, listed under "properties").
 */
package org.maplibre.android.style.layers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;


/**
 * Keeps a style layer's description in plain fields and JSON rather than in a native map, and no
 * setter here checks the calling thread as the SDK's setters do.
 */
public class Layer {
    private final String id;
    private final String type;
    private final String sourceId;
    private String sourceLayer;
    private Float minZoom;
    private Float maxZoom;
    private JsonArray filter;
    private final Map<String, JsonElement> properties = new LinkedHashMap<>();

    protected Layer(String id, String type, String sourceId) {
        this.id = id;
        this.type = type;
        this.sourceId = sourceId;
    }

    /** The layer that a style's JSON describes. */
    public static Layer fromJson(JsonObject json) {
        Layer layer = new Layer(json.get("id").getAsString(), json.get("type").getAsString(),
                json.has("source") ? json.get("source").getAsString() : null);
        if (json.has("source-layer")) {
            layer.sourceLayer = json.get("source-layer").getAsString();
        }
        if (json.has("minzoom")) {
            layer.minZoom = json.get("minzoom").getAsFloat();
        }
        if (json.has("maxzoom")) {
            layer.maxZoom = json.get("maxzoom").getAsFloat();
        }
        if (json.has("filter")) {
            layer.filter = json.getAsJsonArray("filter");
        }
        for (String group : new String[] {"layout", "paint"}) {
            if (json.has(group)) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject(group).entrySet()) {
                    layer.properties.put(e.getKey(), e.getValue());
                }
            }
        }
        return layer;
    }

    /** Checks the calling thread. */
    public static void checkThread() {
    }

    public String getId() {
        return id;
    }

    /** Sets properties. */
    public void setProperties(PropertyValue... values) {
        for (PropertyValue value : values) {
            properties.put(value.name, value.value);
        }
    }

    public void nativeSetSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    /** Sets the minimum zoom. */
    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    /** Sets the maximum zoom. */
    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public void nativeSetFilter(JsonArray filter) {
        this.filter = filter;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("type", type);
        json.addProperty("source", sourceId);
        json.addProperty("source-layer", sourceLayer);
        json.addProperty("minzoom", minZoom);
        json.addProperty("maxzoom", maxZoom);
        json.add("filter", filter);
        json.entrySet().removeIf(e -> e.getValue().isJsonNull());
        JsonObject values = new JsonObject();
        properties.forEach(values::add);
        json.add("properties", values);
        return json;
    }
}
