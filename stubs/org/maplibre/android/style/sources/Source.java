/*
 * Stand-in for the MapLibre Native SDK's Source: a style source kept as its JSON description, with
 * the feature state set on it (by source layer and feature id). A cleared style detaches its
 * sources, and a detached source refuses feature state.
 */
package org.maplibre.android.style.sources;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Source {
    private final String id;
    protected final JsonObject spec;
    private final Map<String, JsonObject> featureState = new HashMap<>();
    private boolean detached;

    public Source(String id, JsonObject spec) {
        this.id = id;
        this.spec = spec;
    }

    /** The source that a style's JSON describes under that id. */
    public static Source fromJson(String id, JsonObject spec) {
        String type = spec.has("type") ? spec.get("type").getAsString() : "";
        switch (type) {
            case "geojson":
                return new GeoJsonSource(id, spec);
            case "vector":
                return new VectorSource(id, spec);
            case "image":
                return new ImageSource(id, spec);
            default:
                return new Source(id, spec);
        }
    }

    public String getId() {
        return id;
    }

    public JsonObject toJson() {
        return spec;
    }

    public void setDetached() {
        detached = true;
    }

    public void checkThread() {
    }

    /** Whether feature state may be set for that feature; a detached source takes none. */
    protected boolean acceptsState(String featureId) {
        return !detached;
    }

    /** Merges the state into the feature's state; false when the source refuses it. */
    public boolean nativeSetFeatureState(String sourceLayer, String featureId, JsonObject state) {
        if (!acceptsState(featureId)) {
            return false;
        }
        JsonObject current = featureState.computeIfAbsent(sourceLayer + "/" + featureId, k -> new JsonObject());
        for (Map.Entry<String, com.google.gson.JsonElement> e : state.entrySet()) {
            current.add(e.getKey(), e.getValue());
        }
        return true;
    }

    /** Removes one key of a feature's state, a feature's whole state, or (no feature id) all of it. */
    public boolean nativeRemoveFeatureState(String sourceLayer, String featureId, String stateKey) {
        if (detached) {
            return false;
        }
        if (featureId == null) {
            featureState.keySet().removeIf(k -> k.startsWith(sourceLayer + "/"));
        } else if (stateKey == null) {
            featureState.remove(sourceLayer + "/" + featureId);
        } else if (featureState.containsKey(sourceLayer + "/" + featureId)) {
            featureState.get(sourceLayer + "/" + featureId).remove(stateKey);
        }
        return true;
    }

    /** The feature's state; empty when none is set. */
    public JsonObject nativeGetFeatureState(String sourceLayer, String featureId) {
        JsonObject state = featureState.get(sourceLayer + "/" + featureId);
        return state == null ? new JsonObject() : state.deepCopy();
    }
}
