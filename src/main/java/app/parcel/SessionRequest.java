/*
 * Carries a session's version, pending result and service binding across a parcel. writeToParcel
 * frames the three fields inside an object header under field ids 1 to 3, and CREATOR is the
 * creator for reading it back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** The answer to a session: its result and the binding to the service. */
public final class SessionRequest implements Parcelable {

    public static final Parcelable.Creator<SessionRequest> CREATOR = new ParcelCreator(3);

    public final int version;
    public final PendingResult result;
    public final Binding binding;

    public SessionRequest(int version, PendingResult result, Binding binding) {
        this.version = version;
        this.result = result;
        this.binding = binding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Pass the value returned here to finishObjectHeader after the last field, so that every
        // field write stays between the two calls.
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeParcelable(parcel, 2, result, flags);
        ParcelWriter.writeParcelable(parcel, 3, binding, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
