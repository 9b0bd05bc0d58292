/*
 * Sends ICreator calls across a binder to the remote maps service and turns any returned binder
 * into a typed delegate. Each method writes its arguments into a parcel, transacts, and for
 * replies reads a strong binder before recycling the reply parcel. A returned binder that belongs
 * to the same process is used directly, and any other binder is wrapped in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the remote maps ICreator interface.
 */
public final class MapsCreatorProxy extends RemoteProxyBase implements ICreator {

    /**
     * Every call fills a fresh parcel from obtainData() and sends a fixed transaction code: 6, 2, 4 or 5.
     * These codes must match the method order of the remote ICreator interface.
     */
    public MapsCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICreator");
    }

    @Override
    public final void initV2(ObjectWrapper context, int version)
            throws RemoteException {
        Parcel in = obtainData();
        ParcelUtils.writeInterface(in, context);
        in.writeInt(version);
        transactVoid(6, in);
    }

    @Override
    public final MapFragmentDelegate newMapFragmentDelegate(ObjectWrapper activity) throws RemoteException {
        Parcel in = obtainData();
        ParcelUtils.writeInterface(in, activity);
        Parcel out = transactForReply(2, in);
        IBinder binder = out.readStrongBinder();
        MapFragmentDelegate result;
        if (binder == null) {
            result = null;
        } else {
            // queryLocalInterface returns a same-process implementation when one exists, which
            // avoids a second proxy over a local object.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
            result = local instanceof MapFragmentDelegate
                    ? (MapFragmentDelegate) local
                    : new MapFragmentDelegateProxy(binder);
        }
        // The binder has already been read from the reply, so recycling the reply parcel cannot
        // affect result.
        out.recycle();
        return result;
    }

    @Override
    public final ICameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate()
            throws RemoteException {
        Parcel in = obtainData();
        Parcel out = transactForReply(4, in);
        IBinder binder = out.readStrongBinder();
        ICameraUpdateFactoryDelegate result;
        if (binder == null) {
            result = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            result = local instanceof ICameraUpdateFactoryDelegate
                    ? (ICameraUpdateFactoryDelegate) local
                    : new CameraUpdateFactoryProxy(binder);
        }
        out.recycle();
        return result;
    }

    @Override
    public final IBitmapDescriptorFactoryDelegate getBitmapDescriptorFactoryDelegate() throws RemoteException {
        Parcel in = obtainData();
        Parcel out = transactForReply(5, in);
        // The local-or-proxy choice is left to Stub.asInterface here instead of being written out.
        IBitmapDescriptorFactoryDelegate result = IBitmapDescriptorFactoryDelegate.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return result;
    }
}
