package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.worker.ParcelParseException;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the field-id format: an object header (id 20293 and the object's size), then fields whose
 * header holds the id in its low 16 bits and the size in its high 16 bits, or 0xFFFF there and the
 * size in the next int. A field of size 0 was written as null.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    public static int readFieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int readObjectHeader(Parcel parcel) {
        final int size = readFieldSize(parcel, parcel.readInt());
        final int start = parcel.dataPosition();
        final int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParcelParseException("Object size " + size + " from " + start + " runs past the parcel", parcel);
        }
        return end;
    }

    public static void finishObjectHeader(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParcelParseException("Fields ran past the object's end " + end, parcel);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        final int size = readFieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, Integer.BYTES);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, Integer.BYTES);
        return parcel.readInt() != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, Long.BYTES);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readString);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readStrongBinder);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readBundle);
    }

    public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return read(parcel, header, creator::createFromParcel);
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        return read(parcel, header, in -> in.createTypedArray(creator));
    }

    public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        return read(parcel, header, in -> in.createTypedArrayList(creator));
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        final int size = readFieldSize(parcel, header);
        if (size != expected) {
            throw new ParcelParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** Reads a value field; the field's declared size, not what the read took, decides where the next header is. */
    private static <T> T read(Parcel parcel, int header, Function<Parcel, T> reader) {
        final int size = readFieldSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T value = reader.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
