/*
 * Carries a route as a bare typed list of legs with no headers, so its layout is the list's length
 * followed by each Leg's own bare list of steps.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A route as its legs. */
public final class Route implements Parcelable {

    public static final Parcelable.Creator<Route> CREATOR = new ParcelCreator(8);

    public final ArrayList<Leg> legs;

    public Route(ArrayList<Leg> legs) {
        this.legs = legs;
    }

    public Route(Parcel in) {
        this(in.createTypedArrayList(Leg.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(legs);
    }
}
