/* Stand-in for the MapLibre Native SDK's Expression: an expression kept as its JSON array. */
package app.bridge;

import com.google.gson.JsonArray;

public class b_2 {
    private final JsonArray json;

    public b_2(JsonArray json) {
        this.json = json;
    }

    /** The expression as the array that the style takes. */
    public JsonArray g() {
        return json;
    }
}
