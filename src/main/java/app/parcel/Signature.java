/*
 * Wraps a signature's raw bytes for a parcel: writeToParcel writes them as one byte array, and the
 * Parcel constructor reads that array back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A signature's bytes. */
public final class Signature implements Parcelable {

    public static final Parcelable.Creator<Signature> CREATOR = new ParcelCreator(28);

    public final byte[] bytes;

    public Signature(byte[] bytes) {
        this.bytes = bytes;
    }

    public Signature(Parcel in) {
        // Reads the single array that writeToParcel wrote.
        this(in.createByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(bytes);
    }
}
