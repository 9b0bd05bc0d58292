/*
 * Client-side Binder proxy for the maps camera-update factory interface named in the constructor.
 * Each method writes its arguments into a Parcel from obtainData, in the order the remote side
 * reads them. It sends the Parcel with a fixed transaction code through transactForReply. It then
 * wraps the returned strong binder as an ObjectWrapper and recycles the reply once it has been
 * read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryProxy extends RemoteProxyBase implements ICameraUpdateFactoryDelegate {
    public CameraUpdateFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final ObjectWrapper zoomTo(float zoom) throws RemoteException {
        Parcel data = this.obtainData();
        data.writeFloat(zoom);
        Parcel reply = this.transactForReply(4, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelUtils.writeParcelable(data, latLng);
        data.writeFloat(zoom);
        Parcel reply = this.transactForReply(9, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
