// Stand-in for Google Maps' LatLng (Maps is not served): a point given by latitude and longitude in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngCreator;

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

    /** Never runs: CreatorFactory reports the maps service missing, so nothing is sent to it. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
