/*
 * Stand-in for the MapLibre Native SDK's Expression: an expression kept as its JSON array. As a
 * filter it tests a feature: all, any, !, has, !has, in, !in and the comparisons, on a property
 * given by name (the legacy form) or by ["get", name], ["id"] or ["geometry-type"].
 */
package org.maplibre.android.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Objects;

import org.maplibre.geojson.Feature;

public class Expression {
    private final JsonArray json;

    public Expression(JsonArray json) {
        this.json = json;
    }

    /** The expression as the array that the style takes. */
    public JsonArray toArray() {
        return json;
    }

    /** Whether the feature passes the filter. */
    public boolean test(Feature feature) {
        return test(json, feature);
    }

    private static boolean test(JsonArray filter, Feature feature) {
        String op = filter.get(0).getAsString();
        switch (op) {
            case "all":
            case "any":
                for (int i = 1; i < filter.size(); i++) {
                    if (test(filter.get(i).getAsJsonArray(), feature) == op.equals("any")) {
                        return op.equals("any");
                    }
                }
                return op.equals("all");
            case "!":
                return !test(filter.get(1).getAsJsonArray(), feature);
            case "has":
            case "!has":
                return feature.hasProperty(filter.get(1).getAsString()) == op.equals("has");
            case "in":
            case "!in":
                JsonElement value = operand(filter.get(1), feature, true);
                boolean found = false;
                for (int i = 2; i < filter.size(); i++) {
                    found |= Objects.equals(value, filter.get(i));
                }
                return found == op.equals("in");
            default:
                JsonElement a = operand(filter.get(1), feature, true);
                JsonElement b = operand(filter.get(2), feature, false);
                if (op.equals("==") || op.equals("!=")) {
                    return Objects.equals(a, b) == op.equals("==");
                }
                if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()
                        || a.getAsJsonPrimitive().isNumber() != b.getAsJsonPrimitive().isNumber()) {
                    return false;
                }
                int order = a.getAsJsonPrimitive().isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble())
                        : a.getAsString().compareTo(b.getAsString());
                return op.equals("<") ? order < 0 : op.equals("<=") ? order <= 0 : op.equals(">") ? order > 0 : order >= 0;
        }
    }

    /** A value that a filter compares: a property (a bare name in the key place), the id, a literal. */
    private static JsonElement operand(JsonElement e, Feature feature, boolean key) {
        String name = null;
        if (e.isJsonArray()) {
            String op = e.getAsJsonArray().get(0).getAsString();
            if (op.equals("get")) {
                name = e.getAsJsonArray().get(1).getAsString();
            } else {
                name = op.equals("id") ? "$id" : op.equals("geometry-type") ? "$type" : null;
                if (op.equals("literal")) {
                    return e.getAsJsonArray().get(1);
                }
            }
        } else if (key && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            name = e.getAsString();
        }
        if (name == null) {
            return e;
        }
        if (name.equals("$id")) {
            return feature.id() == null ? null : new JsonPrimitive(feature.id());
        }
        if (name.equals("$type")) {
            return feature.geometry() == null ? null : new JsonPrimitive(feature.geometry().type());
        }
        return feature.getProperty(name);
    }
}
