package app.bridge;

/** The four corners of an image on the map, as the channels send them. */
public final class QuadData {
    public final LatLngDto topLeft;
    public final LatLngDto topRight;
    public final LatLngDto bottomRight;
    public final LatLngDto bottomLeft;

    public QuadData(LatLngDto topLeft, LatLngDto topRight, LatLngDto bottomRight, LatLngDto bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
