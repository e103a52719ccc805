/*
 * Carries a service binding, a binder with the PendingResult of binding and two flags, as an
 * object with fields 1 to 5. The binder travels as a strong binder reference inside a
 * size-prefixed field, and the result nests its own object header inside field 3.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A binding to a service: its binder, the result of binding and two flags. */
public final class Binding implements Parcelable {

    public static final Parcelable.Creator<Binding> CREATOR = new ParcelCreator(21);

    public final int version;
    public final IBinder binder;
    public final PendingResult result;
    public final boolean saveDefaultAccount;
    public final boolean fromSession;

    public Binding(int version, IBinder binder, PendingResult result, boolean saveDefaultAccount, boolean fromSession) {
        this.version = version;
        this.binder = binder;
        this.result = result;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromSession = fromSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeBinder(parcel, 2, binder);
        // A null result writes only a header of size 0, so the reader can tell it apart from a
        // PendingResult whose values are all zero.
        ParcelWriter.writeParcelable(parcel, 3, result, flags);
        ParcelWriter.writeBoolean(parcel, 4, saveDefaultAccount);
        ParcelWriter.writeBoolean(parcel, 5, fromSession);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
