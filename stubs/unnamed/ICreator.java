// Stand-in for Google Maps' ICreator binder interface (Maps is not served).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICreator extends IInterface {
    void initV2(ObjectWrapper context, int version) throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegate(ObjectWrapper activity) throws RemoteException;

    ICameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    IBitmapDescriptorFactoryDelegate getBitmapDescriptorFactoryDelegate() throws RemoteException;
}
