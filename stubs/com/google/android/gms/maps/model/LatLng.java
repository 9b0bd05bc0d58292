// Stand-in for Google Maps' LatLng (Maps is not served): a point given by latitude and longitude in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngCreator;
import unnamed.ParcelWriter;

public final class LatLng implements Parcelable {
    public static final Creator<LatLng> CREATOR = new LatLngCreator();
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeDouble(out, 2, latitude);
        ParcelWriter.writeDouble(out, 3, longitude);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
