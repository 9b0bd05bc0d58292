// Stand-in for Google Maps' CameraPosition (Maps is not served): where the camera looks, its zoom, tilt and bearing; it keeps none.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CameraPositionCreator;

public final class CameraPosition implements Parcelable {
    public static final Creator<CameraPosition> CREATOR = new CameraPositionCreator();
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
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
