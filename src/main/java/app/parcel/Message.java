/*
 * Carries one message, its id, text, time, kind and read flag, as an object with fields 1 to 5.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A message: its id, text, time sent, kind and whether it was read. */
public final class Message implements Parcelable {

    public static final Parcelable.Creator<Message> CREATOR = new ParcelCreator(18);

    public final int id;
    public final String text;
    public final long time;
    public final int kind;
    public final boolean read;

    public Message(int id, String text, long time, int kind, boolean read) {
        this.id = id;
        this.text = text;
        this.time = time;
        this.kind = kind;
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, id);
        // The text is the only variable-size field: it goes out with the two-int header and its
        // measured size, or as a size-0 field when null.
        ParcelWriter.writeString(parcel, 2, text);
        ParcelWriter.writeLong(parcel, 3, time);
        ParcelWriter.writeInt(parcel, 4, kind);
        ParcelWriter.writeBoolean(parcel, 5, read);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
