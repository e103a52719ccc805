/*
 * A latitude and longitude whose equals and hashCode compare and hash both fields through
 * DoubleUtils rather than plain ==.
 */
package app.bridge;

import util.DoubleUtils;

/** A position on the channels, in degrees. */
public final class LatLngDto {
    public final double latitude;
    public final double longitude;

    public LatLngDto(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        // An exact class check, so null or any other class never compares equal.
        if (obj == null || !obj.getClass().equals(LatLngDto.class)) {
            return false;
        }
        LatLngDto other = (LatLngDto) obj;
        return DoubleUtils.isEqual(latitude, other.latitude) && DoubleUtils.isEqual(longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        return DoubleUtils.hash(latitude) * 31 + DoubleUtils.hash(longitude);
    }

    @Override
    public String toString() {
        // This text is what nested data prints, as inside PgLatLngBounds.
        return "PgLatLng(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
