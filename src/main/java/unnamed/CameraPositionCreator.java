package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Creator class for CameraPosition.
 */
public final class CameraPositionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // v is the end position of this object's data; fields are read until the parcel reaches
        // it.
        int v = ParcelReader.validateObjectHeader(parcel);
        // Fields that never appear keep these defaults: no target and zero zoom, tilt and bearing.
        LatLng latLng = null;
        float zoom = 0.0f;
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < v) {
            int w = ParcelReader.readHeader(parcel);
            // Field ids 2 to 5 map to target, zoom, tilt and bearing. Any other id is skipped, so
            // extra fields do not break reading.
            switch (ParcelReader.getFieldId(w)) {
                case 2:
                    latLng = ParcelReader.createParcelable(parcel, w, LatLng.CREATOR);
                    break;
                case 3:
                    zoom = ParcelReader.readFloat(parcel, w);
                    break;
                case 4:
                    tilt = ParcelReader.readFloat(parcel, w);
                    break;
                case 5:
                    bearing = ParcelReader.readFloat(parcel, w);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, w);
            }
        }
        // Checks that reading stopped exactly at v.
        ParcelReader.ensureAtEnd(parcel, v);
        return new CameraPosition(latLng, zoom, tilt, bearing);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CameraPosition[i];
    }
}
