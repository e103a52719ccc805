/* Stand-in for the MapLibre Native SDK's PropertyValue: a layer property's name and value. */
package hc;

import com.google.gson.JsonElement;

public class c_2 {
    public final String name;
    public final JsonElement value;

    public c_2(String name, JsonElement value) {
        this.name = name;
        this.value = value;
    }
}
