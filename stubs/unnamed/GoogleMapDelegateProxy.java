// Stand-in for Google Maps' IGoogleMapDelegate binder proxy (Maps is not served): no maps service answers, so every
// call fails as a lost remote would.
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapDelegateProxy extends RemoteProxyBase implements IGoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
        throw new RemoteException("Maps is not served");
    }

    @Override
    public void animateCameraWithDurationAndCallback(ObjectWrapper cameraUpdate, int durationMs, ListenerStubBase callback) throws RemoteException {
        throw new RemoteException("Maps is not served");
    }

    @Override
    public void moveCamera(ObjectWrapper cameraUpdate) throws RemoteException {
        throw new RemoteException("Maps is not served");
    }
}
