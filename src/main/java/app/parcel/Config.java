/*
 * Holds a service's configuration, a version, two boolean switches and two int limits, and writes
 * it as an object with fields 1 to 5. Every field is fixed-size, so each takes one short header
 * int plus four bytes, and the object body is 5 × 8 = 40 bytes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A service's configuration: its version, two switches and two limits. */
public final class Config implements Parcelable {

    public static final Parcelable.Creator<Config> CREATOR = new ParcelCreator(22);

    public final int version;
    public final boolean enabled;
    public final boolean required;
    public final int minVersion;
    public final int maxVersion;

    public Config(int version, boolean enabled, boolean required, int minVersion, int maxVersion) {
        this.version = version;
        this.enabled = enabled;
        this.required = required;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        // Booleans are written as the ints 1 or 0, and ParcelReader.readBoolean treats any
        // non-zero value as true.
        ParcelWriter.writeBoolean(parcel, 2, enabled);
        ParcelWriter.writeBoolean(parcel, 3, required);
        ParcelWriter.writeInt(parcel, 4, minVersion);
        ParcelWriter.writeInt(parcel, 5, maxVersion);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
