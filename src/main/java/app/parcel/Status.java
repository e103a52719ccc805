package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A status code and whether it succeeded. */
public final class Status implements Parcelable {

    /** ParcelCreator builds a Status for any index outside its cases. */
    public static final Parcelable.Creator<Status> CREATOR = new ParcelCreator(29);

    public final int code;
    public final boolean success;

    public Status(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, success);
        ParcelWriter.writeInt(parcel, 2, code);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
