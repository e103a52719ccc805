/*
 * Carries a client's connection request: who is asking (version, process id, package, binder),
 * what it wants (scopes, account, credentials, hints, extras) and how (persistence, session flags,
 * forced refresh, token). Unlike most classes here it writes nothing itself; writeToParcel hands
 * the object to ParcelCreator.writeToParcel, so the wire layout is defined there.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/** A client's request to connect to a service. */
public final class ConnectRequest implements Parcelable {

    public static final Parcelable.Creator<ConnectRequest> CREATOR = new ParcelCreator(25);

    /** What the reader gives when the scopes field is absent. */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    /** What the reader gives when the credentials or hints field is absent. */
    public static final AccessHint[] DEFAULT_HINTS = new AccessHint[0];

    public final int versionCode;
    public final int clientVersion;
    public final int pid;
    public final String packageName;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final AccessHint[] credentials;
    public final AccessHint[] hints;
    public final boolean persistent;
    public final int sessionFlags;
    public final boolean forceRefresh;
    public final String token;

    /**
     * Stores each argument as given; the arrays and the Bundle are kept by reference, so a caller
     * that changes them afterwards changes this request too.
     */
    public ConnectRequest(int versionCode, int clientVersion, int pid, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account, AccessHint[] credentials, AccessHint[] hints, boolean persistent, int sessionFlags, boolean forceRefresh, String token) {
        this.versionCode = versionCode;
        this.clientVersion = clientVersion;
        this.pid = pid;
        this.packageName = packageName;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.credentials = credentials;
        this.hints = hints;
        this.persistent = persistent;
        this.sessionFlags = sessionFlags;
        this.forceRefresh = forceRefresh;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any change to this class's fields must be matched in ParcelCreator, since no field ids
        // or order are written here.
        ParcelCreator.writeToParcel(this, parcel, flags);
    }
}
