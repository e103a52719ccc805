/*
 * Carries a result that may need the user, its version, code, resolving PendingIntent, message and
 * optional detail code, as an object with fields 1 to 5.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** A result that may still need the user: its code, the intent that resolves it and a message. */
public final class PendingResult implements Parcelable {

    public static final Parcelable.Creator<PendingResult> CREATOR = new ParcelCreator(4);

    public final int version;
    public final int code;
    public final PendingIntent resolution;
    public final String message;
    /** Null when not given. */
    public final Integer detailCode;

    public PendingResult(int version, int code, PendingIntent resolution, String message, Integer detailCode) {
        this.version = version;
        this.code = code;
        this.resolution = resolution;
        this.message = message;
        this.detailCode = detailCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeInt(parcel, 2, code);
        // The PendingIntent is written through its own writeToParcel inside a size-prefixed field,
        // and null gives a size-0 field.
        ParcelWriter.writeParcelable(parcel, 3, resolution, flags);
        ParcelWriter.writeString(parcel, 4, message);
        // writeInteger wraps a present value in the two-int header with size 4 and a null one in a
        // size-0 header, so a missing detail code stays distinct from 0.
        ParcelWriter.writeInteger(parcel, 5, detailCode);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
