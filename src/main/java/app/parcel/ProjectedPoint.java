/*
 * Carries a point's x and y as two bare doubles, 16 bytes in all, with no field headers, so any
 * reader must take x and then y.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A point in projected coordinates. */
public final class ProjectedPoint implements Parcelable {

    public static final Parcelable.Creator<ProjectedPoint> CREATOR = new ParcelCreator(13);

    public double x;
    public double y;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(x);
        parcel.writeDouble(y);
    }
}
