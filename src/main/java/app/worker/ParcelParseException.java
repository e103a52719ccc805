package app.worker;

import android.os.Parcel;

/** A parcel in the field-id format that does not parse: a size that does not fit, or a read past an end. */
public class ParcelParseException extends RuntimeException {

    public ParcelParseException(String message, Parcel parcel) {
        super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
    }
}
