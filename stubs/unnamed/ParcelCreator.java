// Stand-in for the analytics SDK's creator of its event parcel (Firebase is not served): fields 2-5 as OriginInfo writes them.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<OriginInfo> {
    @Override
    public OriginInfo createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        BundleWrapper params = null;
        String origin = null;
        long time = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    name = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    params = ParcelReader.createParcelable(parcel, header, BundleWrapper.CREATOR);
                    break;
                case 4:
                    origin = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    time = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new OriginInfo(name, params, origin, time);
    }

    @Override
    public OriginInfo[] newArray(int size) {
        return new OriginInfo[size];
    }
}
