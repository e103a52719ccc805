/*
 * Carries an activity result, the request code, the result code and the returned Intent, as an
 * object with fields 1 to 3.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** An activity result: the request and result codes and the returned intent. */
public final class IntentResult implements Parcelable {

    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelCreator(0);

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public IntentResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, requestCode);
        ParcelWriter.writeInt(parcel, 2, resultCode);
        // The Intent is written through its own writeToParcel inside a size-prefixed field, and
        // when no intent came back the field has size 0.
        ParcelWriter.writeParcelable(parcel, 3, data, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
