// Stand-in for Google Maps' Marker (Maps is not served): wraps the marker's remote delegate, which no caller reads.
package com.google.android.gms.maps.model;

import unnamed.IMarkerDelegate;

public final class Marker {
    public Marker(IMarkerDelegate delegate) {
    }
}
