/*
 * Stand-in for the MapLibre Native SDK's Style. It keeps the style's sources and layers in memory:
 * a style given as JSON brings the sources and layers that it lists; a style given by URL starts
 * empty, as nothing is fetched. fullyLoaded is true once the style has loaded and false again once cleared.
 * It also keeps its images (by name), its light and its global state; a source that a layer uses
 * cannot be removed.
 */
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

public class Style {
    /** Whether the style has fully loaded. */
    public boolean fullyLoaded;
    private final String styleString;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private JsonObject light;
    private final JsonObject globalState = new JsonObject();

    Style(String styleString) {
        this.styleString = styleString;
    }

    void load() {
        if (getUri() == null) {
            JsonObject json = JsonParser.parseString(styleString).getAsJsonObject();
            if (json.has("sources")) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("sources").entrySet()) {
                    addSource(Source.fromJson(e.getKey(), e.getValue().getAsJsonObject()));
                }
            }
            if (json.has("layers")) {
                for (JsonElement layer : json.getAsJsonArray("layers")) {
                    layers.add(Layer.fromJson(layer.getAsJsonObject()));
                }
            }
        }
        fullyLoaded = true;
    }

    void clear() {
        fullyLoaded = false;
        for (Source source : sources.values()) {
            source.setDetached();
        }
    }

    /** The URL that the style came from, or null for a style given as JSON. */
    public String getUri() {
        String s = styleString.trim();
        return s.startsWith("{") ? null : s;
    }

    /** The style as JSON, as it stands now. */
    public String getJson() {
        JsonObject json = new JsonObject();
        json.addProperty("version", 8);
        JsonObject sourceJson = new JsonObject();
        for (Source source : sources.values()) {
            sourceJson.add(source.getId(), source.toJson());
        }
        json.add("sources", sourceJson);
        JsonArray layerJson = new JsonArray();
        for (Layer layer : layers) {
            layerJson.add(layer.toJson());
        }
        json.add("layers", layerJson);
        if (light != null) {
            json.add("light", light);
        }
        if (globalState.size() > 0) {
            json.add("state", globalState);
        }
        return json.toString();
    }

    /** The source with that id, or null. */
    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    /** Removes a source that no layer uses; false when a layer uses it or there is none. */
    public boolean removeSource(String id) {
        for (Layer layer : layers) {
            if (id.equals(layer.toJson().has("source") ? layer.toJson().get("source").getAsString() : null)) {
                return false;
            }
        }
        return sources.remove(id) != null;
    }

    /** The layers, bottom first. */
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(Layer layer) {
        return layers.remove(layer);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    /** Sets the light's properties (anchor, color, intensity, position). */
    public void setLight(JsonObject light) {
        this.light = light;
    }

    public void setGlobalStateProperty(String name, JsonElement value) {
        globalState.add(name, value);
    }

    public JsonObject getGlobalState() {
        return globalState.deepCopy();
    }

    /** Adds a layer on top. */
    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    /** Adds a layer below another. */
    public void addLayerBelow(Layer layer, String below) {
        Layer other = getLayer(below);
        if (other == null) {
            throw new IllegalArgumentException("No layer " + below + " to add " + layer.getId() + " below");
        }
        layers.add(layers.indexOf(other), layer);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
