/* Stand-in for the MapLibre Native SDK's PropertyValue: a layer property's name and value. */
package org.maplibre.android.style.layers;

import com.google.gson.JsonElement;

public class PropertyValue {
    public final String name;
    public final JsonElement value;

    public PropertyValue(String name, JsonElement value) {
        this.name = name;
        this.value = value;
    }
}
