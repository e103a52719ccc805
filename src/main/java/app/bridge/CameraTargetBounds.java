/*
 * Holds a single bounds value, with equality and hashing delegated to EqualityUtils deep
 * comparison of that field.
 */
package app.bridge;

import util.EqualityUtils;

public final class CameraTargetBounds {
    public final BoundsData bounds;

    public CameraTargetBounds(BoundsData bounds) {
        this.bounds = bounds;
    }

    @Override
    public final boolean equals(Object obj) {
        // An exact class match rather than instanceof, so an instance of a subclass never equals
        // this one.
        if (obj == null || !obj.getClass().equals(CameraTargetBounds.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        CameraTargetBounds cameraTargetBounds = (CameraTargetBounds) obj;
        return EqualityUtils.deepEquals(this.bounds, cameraTargetBounds.bounds);
    }

    @Override
    public final int hashCode() {
        // Seeds with the class hash times 31 and adds the deep hash of bounds, so objects that are
        // equal share a hash code.
        return (CameraTargetBounds.class.hashCode() * 31) + EqualityUtils.deepHash(this.bounds);
    }

    @Override
    public final String toString() {
        return "PgCameraTargetBounds(bounds=" + this.bounds + ")";
    }
}
