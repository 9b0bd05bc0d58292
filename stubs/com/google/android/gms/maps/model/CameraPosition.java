// Stand-in for Google Maps' CameraPosition (Maps is not served): where the camera looks, its zoom, tilt and bearing.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CameraPositionCreator;
import unnamed.ParcelWriter;

public final class CameraPosition implements Parcelable {
    public static final Creator<CameraPosition> CREATOR = new CameraPositionCreator();
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 2, target, flags, false);
        ParcelWriter.writeFloat(out, 3, zoom);
        ParcelWriter.writeFloat(out, 4, tilt);
        ParcelWriter.writeFloat(out, 5, bearing);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
