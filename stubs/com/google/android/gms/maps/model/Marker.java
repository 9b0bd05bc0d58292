// Stand-in for Google Maps' Marker (Maps is not served): a marker placed from its options.
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
