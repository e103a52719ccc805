package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A box in projected coordinates, given by its corners of least and greatest x and y. */
public final class ProjectedBounds implements Parcelable {

    public static final Parcelable.Creator<ProjectedBounds> CREATOR = new ParcelCreator(15);

    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;

    public ProjectedBounds(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /** Reads minX, minY, maxX and maxY in that order. */
    public ProjectedBounds(Parcel in) {
        this(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(minX);
        parcel.writeDouble(minY);
        parcel.writeDouble(maxX);
        parcel.writeDouble(maxY);
    }
}
