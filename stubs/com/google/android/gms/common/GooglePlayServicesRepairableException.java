// Stand-in for Play services' GooglePlayServicesRepairableException, thrown by ProviderInstaller.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
