/*
 * Carries one logged event as an object with nine fields, ids 1 to 9, written in id order. The int
 * and long fields are fixed-size, and the two strings go out as size-prefixed fields that have
 * size 0 when null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged event: its type, codes, start and end times, name, detail, count and priority (-1 when not given). */
public final class Event implements Parcelable {

    public static final Parcelable.Creator<Event> CREATOR = new ParcelCreator(19);

    public final int type;
    public final int code;
    public final int flags;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String detail;
    public final int count;
    public final int priority;

    public Event(int type, int code, int flags, long startTime, long endTime, String name, String detail, int count, int priority) {
        this.type = type;
        this.code = code;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.detail = detail;
        this.count = count;
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, type);
        ParcelWriter.writeInt(parcel, 2, code);
        // The field needs this. because the method's parameter flags, the Parcel write flags,
        // hides it; without it the write flags would be stored as the event's flags.
        ParcelWriter.writeInt(parcel, 3, this.flags);
        // Longs take a header of size 8, which ParcelReader.readLong requires exactly.
        ParcelWriter.writeLong(parcel, 4, startTime);
        ParcelWriter.writeLong(parcel, 5, endTime);
        ParcelWriter.writeString(parcel, 6, name);
        ParcelWriter.writeString(parcel, 7, detail);
        ParcelWriter.writeInt(parcel, 8, count);
        ParcelWriter.writeInt(parcel, 9, priority);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
