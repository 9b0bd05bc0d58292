// Stand-in for Play services' SafeParcelReader (not served). A field header holds the field id in its low 16 bits and
// the size in its high 16 bits; size 0xFFFF means the size follows as an int. An object is field 20293 holding its fields.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Supplier;

public final class ParcelReader {
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Returns the position where the object's fields end. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (getFieldId(header) != 20293 || size < 0 || start + size > parcel.dataSize()) {
            // A bad header throws IllegalArgumentException here, while SafeParcelReader throws its
            // own ParseException, also unchecked.
            throw new IllegalArgumentException("Bad object header at " + start);
        }
        return start + size;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read but not checked; SafeParcelReader throws when an int field's size is
        // not 4, as for 8 in readLong and readDouble and 4 in readFloat.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static byte readByte(Parcel parcel, int header) {
        return (byte) readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readFloat();
    }

    public static Float readFloatObject(Parcel parcel, int header) {
        return readSize(parcel, header) == 0 ? null : parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readDouble();
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, header, () -> creator.createFromParcel(parcel));
    }

    public static String createString(Parcel parcel, int header) {
        return read(parcel, header, parcel::readString);
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return read(parcel, header, parcel::readBundle);
    }

    private static <T> T read(Parcel parcel, int header, Supplier<T> reader) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = reader.get();
        parcel.setDataPosition(start + size);
        return value;
    }
}
