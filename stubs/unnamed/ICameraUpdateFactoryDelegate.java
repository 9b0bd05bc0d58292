// Stand-in for Google Maps' ICameraUpdateFactoryDelegate binder interface (Maps is not served).
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface ICameraUpdateFactoryDelegate extends IInterface {
    ObjectWrapper zoomTo(float zoom) throws RemoteException;

    ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
