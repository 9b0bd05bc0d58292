// Stand-in for Google Maps' GoogleMapOptions (Maps is not served): the options a map is created with, as
// GoogleMapOptionsCreator reads them; it keeps none.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptions implements Parcelable {
    public GoogleMapOptions(byte zOrderOnTop, byte useViewLifecycleInFragment, int mapType, CameraPosition camera,
            byte zoomControlsEnabled, byte compassEnabled, byte scrollGesturesEnabled, byte zoomGesturesEnabled,
            byte tiltGesturesEnabled, byte rotateGesturesEnabled, byte liteMode, byte mapToolbarEnabled,
            byte ambientEnabled, Float minZoomPreference, Float maxZoomPreference,
            LatLngBounds latLngBoundsForCameraTarget, byte scrollGesturesEnabledDuringRotateOrZoom) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Never runs: CreatorFactory reports the maps service missing, so nothing is sent to it. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
