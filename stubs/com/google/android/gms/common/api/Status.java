// Stand-in for Play services' Status (not served; only the type is used).
package com.google.android.gms.common.api;

public class Status {
}
