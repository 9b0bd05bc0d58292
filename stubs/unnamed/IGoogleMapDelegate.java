// Stand-in for Google Maps' IGoogleMapDelegate binder interface (Maps is not served): the calls the map wrapper makes.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.MarkerOptions;

public interface IGoogleMapDelegate extends IInterface {
    IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    void animateCameraWithDurationAndCallback(ObjectWrapper cameraUpdate, int durationMs, ListenerStubBase callback) throws RemoteException;

    void moveCamera(ObjectWrapper cameraUpdate) throws RemoteException;
}
