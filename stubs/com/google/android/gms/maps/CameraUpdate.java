// Stand-in for Google Maps' CameraUpdate (Maps is not served): a camera move, which the stand-in map ignores.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
