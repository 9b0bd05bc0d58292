/*
 * Rebuilds a LatLng from a parcel. It reads the object header to get the end offset, then reads
 * field headers until that offset. Field 2 is taken as latitude and field 3 as longitude, and
 * other fields are skipped. A missing field stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A helper class for unparcelling LatLng objects.
 */
public final class LatLngCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int end = ParcelReader.validateObjectHeader(in);
    double latitude = 0;
    double longitude = 0;
    while (in.dataPosition() < end) {
      int header = ParcelReader.readHeader(in);
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          latitude = ParcelReader.readDouble(in, header);
          break;
        case 3:
          longitude = ParcelReader.readDouble(in, header);
          break;
        default:
          ParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(in, end);
    return new LatLng(latitude, longitude);
  }

  @Override
  public final Object[] newArray(int size) {
    return new LatLng[size];
  }
}
