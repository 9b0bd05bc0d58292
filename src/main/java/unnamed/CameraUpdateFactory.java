package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static ICameraUpdateFactoryDelegate a;

    /**
     * Returns the installed delegate, failing with "CameraUpdateFactory is not initialized" if the
     * setter has not run yet.
     */
    public static ICameraUpdateFactoryDelegate a() {
        ICameraUpdateFactoryDelegate delegate = a;
        Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
        return delegate;
    }

    /**
     * A RemoteException from the delegate is rethrown wrapped, so callers need no checked catch.
     */
    public static CameraUpdate a(float zoom) {
        try {
            return new CameraUpdate(a().a(zoom));
        } catch (RemoteException ex) {
            throw new RemoteWrapperException(ex);
        }
    }

    public static CameraUpdate a(LatLng latLng, float zoom) {
        try {
            return new CameraUpdate(a().a(latLng, zoom));
        } catch (RemoteException ex) {
            throw new RemoteWrapperException(ex);
        }
    }

    /**
     * Must run before any factory call; a null delegate is rejected.
     */
    public static void a(ICameraUpdateFactoryDelegate delegate) {
        Preconditions.checkNotNull(delegate);
        CameraUpdateFactory.a = delegate;
    }
}
