/*
 * Sends the account wanted for a session, a mode and an optional signed-in account as an object
 * with fields 1 to 4. Both accounts are nested Parcelables written through writeParcelable, so
 * each sits inside its own size-prefixed field and a null one becomes a field of size 0.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** The account a session is asked for, with the signed-in account when there is one. */
public final class AccountRequest implements Parcelable {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new ParcelCreator(20);

    public final int version;
    public final Account account;
    public final int mode;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int version, Account account, int mode, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.mode = mode;
        this.signInAccount = signInAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        // writeParcelable writes no class name, only the Account's own bytes, so the reader must
        // know the type from the field id.
        ParcelWriter.writeParcelable(parcel, 2, account, flags);
        ParcelWriter.writeInt(parcel, 3, mode);
        ParcelWriter.writeParcelable(parcel, 4, signInAccount, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
