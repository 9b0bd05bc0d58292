/*
 * Builds CameraUpdate objects by forwarding each call to a process-wide delegate, which
 * setDelegate must install first. Each factory method wraps the delegate's result and turns
 * RemoteException into the unchecked RuntimeRemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    /**
     * Shared by all callers; it is public, so it can also be assigned directly without
     * setDelegate's null check.
     */
    public static ICameraUpdateFactoryDelegate delegate;

    public static ICameraUpdateFactoryDelegate getDelegate() {
        Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
        return delegate;
    }

    public static CameraUpdate zoomTo(float zoom) {
        try {
            return new CameraUpdate(getDelegate().zoomTo(zoom));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return new CameraUpdate(getDelegate().newLatLngZoom(latLng, zoom));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public static void setDelegate(ICameraUpdateFactoryDelegate delegate) {
        Preconditions.checkNotNull(delegate);
        CameraUpdateFactory.delegate = delegate;
    }
}
