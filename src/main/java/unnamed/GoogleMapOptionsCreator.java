/*
 * Rebuilds a GoogleMapOptions from a Parcel that holds a header followed by tagged fields. The
 * header gives the end position, and each field's header gives its id, which selects how the value
 * is read. Fields may come in any order, and unknown ids are skipped. A field missing from the
 * parcel keeps its starting value: -1 for each byte flag, 0 for mapType, and null for the objects.
 * newArray supplies the typed array that the Parcelable.Creator contract asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Defines a class that builds {@link com.google.android.gms.maps.GoogleMapOptions} objects.
 */
public final class GoogleMapOptionsCreator implements Parcelable.Creator<GoogleMapOptions> {
    @Override
    public final GoogleMapOptions createFromParcel(Parcel parcel) {
        // Reads and checks the object header and returns the position where this object's data
        // ends; the loop below stops there.
        int end = ParcelReader.validateObjectHeader(parcel);
        CameraPosition camera = null;
        Float minZoomPreference = null;
        Float maxZoomPreference = null;
        LatLngBounds latLngBoundsForCameraTarget = null;
        // These starting values reach the constructor unchanged for any field the parcel does not
        // contain.
        byte zOrderOnTop = -1;
        byte useViewLifecycleInFragment = -1;
        int mapType = 0;
        byte zoomControlsEnabled = -1;
        byte compassEnabled = -1;
        byte scrollGesturesEnabled = -1;
        byte zoomGesturesEnabled = -1;
        byte tiltGesturesEnabled = -1;
        byte rotateGesturesEnabled = -1;
        byte liteMode = -1;
        byte mapToolbarEnabled = -1;
        byte ambientEnabled = -1;
        byte scrollGesturesEnabledDuringRotateOrZoom = -1;
        while (parcel.dataPosition() < end) {
            // Each header packs a field id and its size. The reader for that id moves the position
            // past the value; for example, id 4 is read as an int into mapType.
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    zOrderOnTop = ParcelReader.readByte(parcel, header);
                    break;
                case 3:
                    useViewLifecycleInFragment = ParcelReader.readByte(parcel, header);
                    break;
                case 4:
                    mapType = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    // Nested objects are rebuilt through their own CREATORs, read from the same
                    // parcel.
                    camera = ParcelReader.createParcelable(parcel, header, CameraPosition.CREATOR);
                    break;
                case 6:
                    zoomControlsEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 7:
                    compassEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 8:
                    scrollGesturesEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 9:
                    zoomGesturesEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 10:
                    tiltGesturesEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 11:
                    rotateGesturesEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 12:
                    liteMode = ParcelReader.readByte(parcel, header);
                    break;
                case 14:
                    mapToolbarEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 15:
                    ambientEnabled = ParcelReader.readByte(parcel, header);
                    break;
                case 16:
                    // Read as a boxed Float, so the value can stay null.
                    minZoomPreference = ParcelReader.readFloatObject(parcel, header);
                    break;
                case 17:
                    maxZoomPreference = ParcelReader.readFloatObject(parcel, header);
                    break;
                case 18:
                    latLngBoundsForCameraTarget = ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 19:
                    scrollGesturesEnabledDuringRotateOrZoom = ParcelReader.readByte(parcel, header);
                    break;
                default:
                    // Skips the field using the size in its header. This covers id 13, which has
                    // no case here, and any id above 19, so parcels carrying extra fields can
                    // still be read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the constructor's parameter order, not field-id order; for example,
        // the zoom preferences (ids 16 and 17) come after ambientEnabled (id 15).
        return new GoogleMapOptions(zOrderOnTop, useViewLifecycleInFragment, mapType, camera,
                zoomControlsEnabled, compassEnabled, scrollGesturesEnabled, zoomGesturesEnabled,
                tiltGesturesEnabled, rotateGesturesEnabled, liteMode, mapToolbarEnabled, ambientEnabled,
                minZoomPreference, maxZoomPreference, latLngBoundsForCameraTarget,
                scrollGesturesEnabledDuringRotateOrZoom);
    }

    @Override
    public final GoogleMapOptions[] newArray(int size) {
        // Returns an empty typed array of the requested size.
        return new GoogleMapOptions[size];
    }
}
