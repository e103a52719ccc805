package model;

/** A map style, named by the address of its style document. */
public final class MapStyle {
    public final String uri;

    public MapStyle(String uri) {
        this.uri = uri;
    }
}
