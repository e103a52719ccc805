/* Stand-in for the MapLibre Native SDK's LatLngBounds: a box given by its four edges in degrees. */
package org.maplibre.android.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class LatLngBounds implements Parcelable {
    public static final Parcelable.Creator<LatLngBounds> CREATOR = new ParcelCreator(11);

    public final double latitudeNorth;
    public final double longitudeEast;
    public final double latitudeSouth;
    public final double longitudeWest;

    public LatLngBounds(double latitudeNorth, double longitudeEast, double latitudeSouth, double longitudeWest) {
        this.latitudeNorth = latitudeNorth;
        this.longitudeEast = longitudeEast;
        this.latitudeSouth = latitudeSouth;
        this.longitudeWest = longitudeWest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(latitudeNorth);
        parcel.writeDouble(longitudeEast);
        parcel.writeDouble(latitudeSouth);
        parcel.writeDouble(longitudeWest);
    }
}
