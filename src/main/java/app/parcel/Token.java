/*
 * Wraps one string for a parcel: writeToParcel writes it, and the Parcel constructor reads it back
 * as the only value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A token's text. */
public final class Token implements Parcelable {

    public static final Parcelable.Creator<Token> CREATOR = new ParcelCreator(26);

    public final String value;

    public Token(String value) {
        this.value = value;
    }

    public Token(Parcel in) {
        // Must read exactly what writeToParcel wrote, which is one string.
        this(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
