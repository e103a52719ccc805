/*
 * Enumerates three map providers, with no fields or methods.
 */
package map.config;

public enum MapProvider {
    Mapbox,
    MapTiler,
    MapLibre
}
