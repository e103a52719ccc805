/* Stand-in for the MapLibre Native SDK's LatLng: a geographic position in degrees. */
package org.maplibre.android.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class LatLng implements Parcelable {
    public static final Parcelable.Creator<LatLng> CREATOR = new ParcelCreator(10);

    public double latitude;
    public double longitude;
    public double altitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Reads latitude, longitude and altitude in that order. */
    public LatLng(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
    }

    /** The latitude. */
    public double getLatitude() {
        return latitude;
    }

    /** The longitude. */
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeDouble(altitude);
    }
}
