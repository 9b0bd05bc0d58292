// Stand-in for Google Maps' LatLngBounds (Maps is not served): the rectangle between two corners; it keeps none.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngBoundsCreator;

public final class LatLngBounds implements Parcelable {
    public static final Creator<LatLngBounds> CREATOR = new LatLngBoundsCreator();
    public LatLngBounds(LatLng southwest, LatLng northeast) {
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
