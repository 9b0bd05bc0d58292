// Stand-in for Google Maps' LatLngBounds (Maps is not served): the rectangle between two corners.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngBoundsCreator;
import unnamed.ParcelWriter;

public final class LatLngBounds implements Parcelable {
    public static final Creator<LatLngBounds> CREATOR = new LatLngBoundsCreator();
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 2, southwest, flags, false);
        ParcelWriter.writeParcelable(out, 3, northeast, flags, false);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
