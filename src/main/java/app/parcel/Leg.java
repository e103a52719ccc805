/*
 * Carries a route leg as a bare typed list of steps with no object or field headers, so
 * writeToParcel and the Parcel constructor must stay paired.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The part of a route between two waypoints, as its steps. */
public final class Leg implements Parcelable {

    public static final Parcelable.Creator<Leg> CREATOR = new ParcelCreator(7);

    public final ArrayList<Step> steps;

    public Leg(ArrayList<Step> steps) {
        this.steps = steps;
    }

    public Leg(Parcel in) {
        this(in.createTypedArrayList(Step.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This writeTypedList matches createTypedArrayList(Step.CREATOR) in the constructor.
        parcel.writeTypedList(steps);
    }
}
