/*
 * Camera update that moves to one absolute zoom level and is compared by value.
 */
package app.bridge;

import util.DoubleUtils;

public final class CameraZoomUpdate extends CameraUpdate {
    public final double zoom;

    public CameraZoomUpdate(double zoom) {
        super();
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact class, so subclass instances never compare equal; zoom values are
        // compared through DoubleUtils.
        if (obj == null || !obj.getClass().equals(CameraZoomUpdate.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return DoubleUtils.isEqual(this.zoom, ((CameraZoomUpdate) obj).zoom);
    }

    @Override
    public int hashCode() {
        // Combines the zoom hash with the class hash, which keeps it consistent with equals.
        return DoubleUtils.hash(this.zoom) + (CameraZoomUpdate.class.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "PgCameraUpdateZoomTo(zoom=" + this.zoom + ")";
    }
}
