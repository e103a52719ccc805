/*
 * Carries a named access level across a Parcel as one object header followed by four fields with
 * ids 1 to 4, so each value is identified by its id rather than by its position. The creator comes
 * from ParcelCreator; this class only writes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A named access level, with its version (-1 when not given) and whether it is optional. */
public final class AccessHint implements Parcelable {

    public static final Parcelable.Creator<AccessHint> CREATOR = new ParcelCreator(5);

    public final String name;
    public final int level;
    public final long version;
    public final boolean optional;

    public AccessHint(String name, int level, long version, boolean optional) {
        this.name = name;
        this.level = level;
        this.version = version;
        this.optional = optional;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object-header id of the field-id format, and the returned position is where
        // finishObjectHeader later measures the object's size from.
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        ParcelWriter.writeInt(parcel, 2, level);
        ParcelWriter.writeLong(parcel, 3, version);
        ParcelWriter.writeBoolean(parcel, 4, optional);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
