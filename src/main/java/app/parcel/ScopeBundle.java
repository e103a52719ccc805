/*
 * Carries a name with the scopes granted under it, as an object with two fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A name with the scopes granted under it. */
public final class ScopeBundle implements Parcelable {

    public static final Parcelable.Creator<ScopeBundle> CREATOR = new ParcelCreator(1);

    public final String name;
    public final ArrayList<String> scopes;

    public ScopeBundle(String name, ArrayList<String> scopes) {
        this.name = name;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Scopes take id 1 and the name id 2, the reverse of the constructor's argument order; the
        // ids, not that order, define the layout.
        ParcelWriter.writeStringList(parcel, 1, scopes);
        ParcelWriter.writeString(parcel, 2, name);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
