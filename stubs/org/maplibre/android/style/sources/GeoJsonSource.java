/*
 * Stand-in for the MapLibre Native SDK's GeoJsonSource. It keeps the features of inline GeoJSON
 * (data given by URL is not fetched). A clustered source ("cluster": true) groups its points on a
 * grid of clusterRadius pixels at clusterMaxZoom; every cell with two points or more is a cluster,
 * numbered from 0 in the order of the features, that expands at the zoom above. Feature state is
 * taken only for features it holds. New data replaces the features; data by URL leaves none.
 */
package org.maplibre.android.style.sources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;

import org.maplibre.android.maps.Projection;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;

public class GeoJsonSource extends Source {
    private final List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id, JsonObject spec) {
        super(id, spec);
        load(spec.get("data"));
    }

    private void load(JsonElement data) {
        features.clear();
        if (data != null && data.isJsonObject()) {
            String type = data.getAsJsonObject().get("type").getAsString();
            if (type.equals("FeatureCollection")) {
                features.addAll(FeatureCollection.fromJson(data.toString()).features());
            } else if (type.equals("Feature")) {
                features.add(Feature.fromJson(data.toString()));
            }
        }
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id, geoJsonSpec(geoJson));
    }

    private static JsonObject geoJsonSpec(String geoJson) {
        JsonObject spec = new JsonObject();
        spec.addProperty("type", "geojson");
        spec.add("data", JsonParser.parseString(geoJson));
        return spec;
    }

    public void setGeoJson(String geoJson) {
        spec.add("data", JsonParser.parseString(geoJson));
        load(spec.get("data"));
    }

    public void setUrl(String url) {
        spec.addProperty("data", url);
        load(null);
    }

    /** The features that pass the filter (all of them for none). */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> found = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || filter.test(feature)) {
                found.add(feature);
            }
        }
        return found;
    }

    @Override
    protected boolean acceptsState(String featureId) {
        if (!super.acceptsState(featureId)) {
            return false;
        }
        for (Feature feature : features) {
            if (featureId.equals(feature.id())) {
                return true;
            }
        }
        return false;
    }

    /** The leaves of a cluster (its feature's cluster_id), from offset on, at most limit of them. */
    public FeatureCollection getClusterLeaves(Feature cluster, long limit, long offset) {
        long id = cluster.getNumberProperty("cluster_id").longValue();
        List<List<Feature>> clusters = clusters();
        List<Feature> leaves = id >= 0 && id < clusters.size() ? clusters.get((int) id) : Collections.emptyList();
        int from = (int) Math.min(offset, leaves.size());
        return FeatureCollection.fromFeatures(leaves.subList(from, from + (int) Math.min(limit, leaves.size() - from)));
    }

    /** A cluster's children: the stand-in clusters at one zoom only, so they are its leaves. */
    public FeatureCollection getClusterChildren(Feature cluster) {
        return getClusterLeaves(cluster, Long.MAX_VALUE, 0);
    }

    public int getClusterExpansionZoom(Feature cluster) {
        return clusterMaxZoom() + 1;
    }

    private int clusterMaxZoom() {
        return spec.has("clusterMaxZoom") ? spec.get("clusterMaxZoom").getAsInt() : 17;
    }

    private List<List<Feature>> clusters() {
        Map<String, List<Feature>> cells = new LinkedHashMap<>();
        if (spec.has("cluster") && spec.get("cluster").getAsBoolean()) {
            double radius = spec.has("clusterRadius") ? spec.get("clusterRadius").getAsDouble() : 50;
            double zoom = clusterMaxZoom();
            for (Feature feature : features) {
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    String cell = (long) (Projection.worldX(point.longitude(), zoom) / radius) + ","
                            + (long) (Projection.worldY(point.latitude(), zoom) / radius);
                    cells.computeIfAbsent(cell, k -> new ArrayList<>()).add(feature);
                }
            }
        }
        List<List<Feature>> clusters = new ArrayList<>();
        for (List<Feature> cell : cells.values()) {
            if (cell.size() > 1) {
                clusters.add(cell);
            }
        }
        return clusters;
    }
}
