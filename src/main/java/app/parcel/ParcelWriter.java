/*
 * Writes the field-id parcel format that ParcelReader reads back. An object starts with
 * beginObjectHeader, which leaves a size placeholder, then its fields follow, then
 * finishObjectHeader goes back and fills the size in. The two calls must pair, and nested objects
 * pair inside their enclosing ones. Fixed-size values use a one-int field header, while a non-null
 * variable value is written through write(), which wraps it in the same begin and finish pair
 * under its field id.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.BiConsumer;

/** Writes the field-id format that {@link ParcelReader} reads; a null value goes out as a field of size 0. */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Writes an object header with room for its size and returns where the object's fields start. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // The high half set to 0xFFFF tells the reader that the real size follows in the next int.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Puts the size of what was written since start into the header before it. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        final int end = parcel.dataPosition();
        // start minus four is the placeholder int written by beginObjectHeader; for a body holding
        // one int field (a 4-byte header plus a 4-byte value) it receives 8.
        parcel.setDataPosition(start - Integer.BYTES);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        // The short form cannot carry a size of 0xFFFF itself, because the reader would take that
        // high half as the marker for the long form, so sizes of 0xFFFF and above go out as two
        // ints.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            // For example, an int field with id 2 gives 4 << 16 | 2 = 0x00040002. The id shares
            // this int with the size, so it must fit in 16 bits.
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeFieldHeader(parcel, id, Integer.BYTES);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeFieldHeader(parcel, id, Integer.BYTES);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeFieldHeader(parcel, id, Long.BYTES);
        parcel.writeLong(value);
    }

    public static void writeInteger(Parcel parcel, int id, Integer value) {
        write(parcel, id, value, Parcel::writeInt);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        write(parcel, id, value, Parcel::writeString);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        write(parcel, id, value, Parcel::writeStrongBinder);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        write(parcel, id, value, Parcel::writeBundle);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        write(parcel, id, value, (out, v) -> v.writeToParcel(out, flags));
    }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] value, int flags) {
        write(parcel, id, value, (out, v) -> out.writeTypedArray(v, flags));
    }

    public static void writeTypedList(Parcel parcel, int id, List<? extends Parcelable> value) {
        write(parcel, id, value, Parcel::writeTypedList);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value) {
        write(parcel, id, value, Parcel::writeStringList);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value) {
        write(parcel, id, value, Parcel::writeIntArray);
    }

    private static <T> void write(Parcel parcel, int id, T value, BiConsumer<Parcel, T> writer) {
        if (value == null) {
            writeFieldHeader(parcel, id, 0);
            return;
        }
        final int start = beginObjectHeader(parcel, id);
        writer.accept(parcel, value);
        finishObjectHeader(parcel, start);
    }
}
