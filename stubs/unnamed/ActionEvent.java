// Stand-in for Google Maps' IGoogleMapDelegate binder interface (Maps is not served), the calls the map wrapper makes.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ActionEvent extends IInterface {
    /** addMarker */
    RemoteResult a(QueryRequest markerOptions) throws RemoteException;

    /** animateCamera with a duration and a callback */
    void a(ObjectWrapper cameraUpdate, int durationMs, ListenerStubBase callback) throws RemoteException;

    /** moveCamera */
    void a(ObjectWrapper cameraUpdate) throws RemoteException;
}
