package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** One instruction of a leg and the distance it covers in meters. */
public final class Step implements Parcelable {

    public static final Parcelable.Creator<Step> CREATOR = new ParcelCreator(9);

    public final String instruction;
    public final double distance;

    public Step(String instruction, double distance) {
        this.instruction = instruction;
        this.distance = distance;
    }

    /** Reads instruction and distance in that order. */
    public Step(Parcel in) {
        this(in.readString(), in.readDouble());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(instruction);
        parcel.writeDouble(distance);
    }
}
