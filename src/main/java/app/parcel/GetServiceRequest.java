/*
 * Asks for a service under a nested Config, with two switches, the ids wanted, a count and the ids
 * to leave out, written as an object with fields 1 to 6.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A request for a service under a configuration, with the ids asked for and those left out. */
public final class GetServiceRequest implements Parcelable {

    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new ParcelCreator(24);

    public final Config config;
    public final boolean enabled;
    public final boolean required;
    public final int[] ids;
    public final int count;
    public final int[] excludedIds;

    public GetServiceRequest(Config config, boolean enabled, boolean required, int[] ids, int count, int[] excludedIds) {
        this.config = config;
        this.enabled = enabled;
        this.required = required;
        this.ids = ids;
        this.count = count;
        this.excludedIds = excludedIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Nesting puts Config's own object header inside field 1's header: two ints for the field,
        // two for Config's header, then Config's 40 bytes of fields, so the field's size is 8 + 40
        // = 48.
        ParcelWriter.writeParcelable(parcel, 1, config, flags);
        ParcelWriter.writeBoolean(parcel, 2, enabled);
        ParcelWriter.writeBoolean(parcel, 3, required);
        // A null array becomes a size-0 field, while an empty one is written with its length, so
        // the two stay distinguishable.
        ParcelWriter.writeIntArray(parcel, 4, ids);
        ParcelWriter.writeInt(parcel, 5, count);
        ParcelWriter.writeIntArray(parcel, 6, excludedIds);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
