/*
 * Holds a named coordinate for a parcel. writeToParcel and the Parcel constructor must keep the
 * same order of name, latitude and longitude.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A named point that a route passes. */
public final class Waypoint implements Parcelable {

    public static final Parcelable.Creator<Waypoint> CREATOR = new ParcelCreator(6);

    public final String name;
    public final double latitude;
    public final double longitude;

    public Waypoint(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Reads name, latitude and longitude in that order. */
    public Waypoint(Parcel in) {
        // Java evaluates arguments left to right, so the first readDouble yields latitude and the
        // second yields longitude, matching the order in writeToParcel.
        this(in.readString(), in.readDouble(), in.readDouble());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }
}
