// Stand-in for Google Maps' GoogleMapOptions (Maps is not served): the options a map is created with, in the
// SafeParcel fields GoogleMapOptionsCreator reads.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import unnamed.ParcelWriter;

public final class GoogleMapOptions implements Parcelable {
    /** The field ids of the flag bytes, in the order they are held in flags. */
    private static final int[] FLAG_FIELDS = {2, 3, 6, 7, 8, 9, 10, 11, 12, 14, 15, 19};
    public final byte[] flags;
    public final int mapType;
    public final CameraPosition camera;
    public final Float minZoomPreference;
    public final Float maxZoomPreference;
    public final LatLngBounds latLngBoundsForCameraTarget;

    public GoogleMapOptions(byte zOrderOnTop, byte useViewLifecycleInFragment, int mapType, CameraPosition camera,
            byte zoomControlsEnabled, byte compassEnabled, byte scrollGesturesEnabled, byte zoomGesturesEnabled,
            byte tiltGesturesEnabled, byte rotateGesturesEnabled, byte liteMode, byte mapToolbarEnabled,
            byte ambientEnabled, Float minZoomPreference, Float maxZoomPreference,
            LatLngBounds latLngBoundsForCameraTarget, byte scrollGesturesEnabledDuringRotateOrZoom) {
        this.flags = new byte[] {zOrderOnTop, useViewLifecycleInFragment, zoomControlsEnabled, compassEnabled,
                scrollGesturesEnabled, zoomGesturesEnabled, tiltGesturesEnabled, rotateGesturesEnabled, liteMode,
                mapToolbarEnabled, ambientEnabled, scrollGesturesEnabledDuringRotateOrZoom};
        this.mapType = mapType;
        this.camera = camera;
        this.minZoomPreference = minZoomPreference;
        this.maxZoomPreference = maxZoomPreference;
        this.latLngBoundsForCameraTarget = latLngBoundsForCameraTarget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        for (int i = 0; i < FLAG_FIELDS.length; i++) {
            ParcelWriter.writeInt(out, FLAG_FIELDS[i], this.flags[i]);
        }
        ParcelWriter.writeInt(out, 4, mapType);
        ParcelWriter.writeParcelable(out, 5, camera, flags, false);
        if (minZoomPreference != null) {
            ParcelWriter.writeFloat(out, 16, minZoomPreference);
        }
        if (maxZoomPreference != null) {
            ParcelWriter.writeFloat(out, 17, maxZoomPreference);
        }
        ParcelWriter.writeParcelable(out, 18, latLngBoundsForCameraTarget, flags, false);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
