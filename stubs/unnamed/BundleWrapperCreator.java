// Stand-in for the analytics SDK's creator of its event-params parcel (Firebase is not served): field 2 is the bundle.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleWrapperCreator implements Parcelable.Creator<BundleWrapper> {
    @Override
    public BundleWrapper createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) == 2) {
                bundle = ParcelReader.createBundle(parcel, header);
            } else {
                ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new BundleWrapper(bundle);
    }

    @Override
    public BundleWrapper[] newArray(int size) {
        return new BundleWrapper[size];
    }
}
