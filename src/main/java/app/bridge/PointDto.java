package app.bridge;

/** A point of the map view on the channels, in logical pixels. */
public final class PointDto {
    public final double x;
    public final double y;

    public PointDto(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PgPoint(x=" + x + ", y=" + y + ")";
    }
}
