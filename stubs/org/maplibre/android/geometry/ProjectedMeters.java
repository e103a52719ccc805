/* Stand-in for the MapLibre Native SDK's ProjectedMeters: a position in projected meters. */
package org.maplibre.android.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ProjectedMeters implements Parcelable {
    public static final Parcelable.Creator<ProjectedMeters> CREATOR = new ParcelCreator(14);

    /** Northing. */
    public double northing;
    /** Easting. */
    public double easting;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(northing);
        parcel.writeDouble(easting);
    }
}
