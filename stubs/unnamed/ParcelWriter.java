// Stand-in for Play services' SafeParcelWriter (not served): writes the field layout ParcelReader reads.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static int beginObjectHeader(Parcel parcel) {
        return begin(parcel, 20293);
    }

    /** Goes back to the size slot written by begin and fills in the size. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        write(parcel, id, value, writeNull, () -> parcel.writeString(value));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        write(parcel, id, value, writeNull, () -> value.writeToParcel(parcel, flags));
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        write(parcel, id, value, writeNull, () -> parcel.writeBundle(value));
    }

    /** A null value is left out, or written as an empty field when writeNull is set. */
    private static void write(Parcel parcel, int id, Object value, boolean writeNull, Runnable writer) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        writer.run();
        finishObjectHeader(parcel, start);
    }
}
