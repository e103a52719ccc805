/*
 * Pairs two corners as a value whose equality and hash go through EqualityUtils on both corners.
 */
package app.bridge;

import util.EqualityUtils;

/** A box on the channels, given by its south-west and north-east corners. */
public final class BoundsData {
    public final LatLngDto southwest;
    public final LatLngDto northeast;

    public BoundsData(LatLngDto southwest, LatLngDto northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public boolean equals(Object obj) {
        // An exact class check, so null or an instance of any other class never compares equal.
        if (obj == null || !obj.getClass().equals(BoundsData.class)) {
            return false;
        }
        BoundsData other = (BoundsData) obj;
        return EqualityUtils.deepEquals(southwest, other.southwest) && EqualityUtils.deepEquals(northeast, other.northeast);
    }

    @Override
    public int hashCode() {
        // The southwest hash is multiplied by 31 before adding the northeast one, so swapping the
        // corners usually changes the hash.
        return EqualityUtils.deepHash(southwest) * 31 + EqualityUtils.deepHash(northeast);
    }

    @Override
    public String toString() {
        // Each corner prints by its own text, e.g. PgLatLngBounds(southwest=PgLatLng(...),
        // northeast=PgLatLng(...)).
        return "PgLatLngBounds(southwest=" + southwest + ", northeast=" + northeast + ")";
    }
}
