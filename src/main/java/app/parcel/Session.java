/*
 * Carries a session's version and the AccountRequest it was opened for, as an object with fields 1
 * and 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A session opened for an account request. */
public final class Session implements Parcelable {

    public static final Parcelable.Creator<Session> CREATOR = new ParcelCreator(2);

    public final int version;
    public final AccountRequest request;

    public Session(int version, AccountRequest request) {
        this.version = version;
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        // The request nests its own object, which in turn nests size-prefixed Account and
        // GoogleSignInAccount fields, so a reader can skip the whole request by field 2's size.
        ParcelWriter.writeParcelable(parcel, 2, request, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
