/*
 * Carries an id with its secret as two bare strings with no headers or sizes, so the writer and
 * the Parcel constructor must keep the same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** An id and its secret. */
public final class Credential implements Parcelable {

    public static final Parcelable.Creator<Credential> CREATOR = new ParcelCreator(27);

    public final String id;
    public final String secret;

    public Credential(String id, String secret) {
        this.id = id;
        this.secret = secret;
    }

    /** Reads id and secret in that order. */
    public Credential(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // id goes first and secret second, matching the two readString calls in the Parcel
        // constructor.
        parcel.writeString(id);
        parcel.writeString(secret);
    }
}
