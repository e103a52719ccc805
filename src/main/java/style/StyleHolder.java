package style;

import model.MapStyle;

/** The map style in use. */
public final class StyleHolder {
    public static MapStyle current;

    /** MapLibre's demo style, used when no style is given. */
    public static MapStyle defaultStyle() {
        return new MapStyle("https://demotiles.maplibre.org/style.json");
    }
}
