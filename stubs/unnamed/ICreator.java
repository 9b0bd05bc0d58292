// Stand-in for Google Maps' ICreator binder interface (Maps is not served).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICreator extends IInterface {
    /** initV2 */
    void a(ObjectWrapper context, int version) throws RemoteException;

    /** newMapFragmentDelegate */
    MapFragmentDelegate b(ObjectWrapper activity) throws RemoteException;

    ICameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    WrappedObject getBitmapDescriptorFactoryDelegate() throws RemoteException;
}
