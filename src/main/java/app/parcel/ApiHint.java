/*
 * Holds the name of an API with a version, written as an object whose field 1 is the version and
 * field 2 the name.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** The name of an API asked for. */
public final class ApiHint implements Parcelable {

    public static final Parcelable.Creator<ApiHint> CREATOR = new ParcelCreator(16);

    public final int version;
    public final String name;

    public ApiHint(int version, String name) {
        this.version = version;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        // A null name goes out as a field of size 0, which ParcelReader.readString turns back into
        // null.
        ParcelWriter.writeString(parcel, 2, name);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
