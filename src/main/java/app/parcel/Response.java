/*
 * Carries a service's answer as an object with fields 1 to 4. The fields are public and mutable,
 * so they are written as they stand when writeToParcel runs.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A service's answer: extras, access hints, a code and the request it answers. */
public final class Response implements Parcelable {

    public static final Parcelable.Creator<Response> CREATOR = new ParcelCreator(23);

    public Bundle extras;
    public AccessHint[] hints;
    public int code;
    public GetServiceRequest service;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, extras);
        // hints is written as one typed array, and when it is null the whole field has size 0.
        ParcelWriter.writeTypedArray(parcel, 2, hints, flags);
        ParcelWriter.writeInt(parcel, 3, code);
        ParcelWriter.writeParcelable(parcel, 4, service, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
