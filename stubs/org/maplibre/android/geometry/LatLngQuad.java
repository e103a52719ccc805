/* Stand-in for the MapLibre Native SDK's LatLngQuad: the four corners of an image on the map. */
package org.maplibre.android.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class LatLngQuad implements Parcelable {
    public static final Parcelable.Creator<LatLngQuad> CREATOR = new ParcelCreator(12);

    public final LatLng topLeft;
    public final LatLng topRight;
    public final LatLng bottomRight;
    public final LatLng bottomLeft;

    public LatLngQuad(LatLng topLeft, LatLng topRight, LatLng bottomRight, LatLng bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        topLeft.writeToParcel(parcel, flags);
        topRight.writeToParcel(parcel, flags);
        bottomRight.writeToParcel(parcel, flags);
        bottomLeft.writeToParcel(parcel, flags);
    }
}
