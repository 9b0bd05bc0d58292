/*
 * Client-side Binder proxy that forwards map-fragment lifecycle and setup calls to a remote
 * IMapFragmentDelegate. Each method takes a data parcel from obtainData, writes its arguments in a
 * fixed order and sends it under a numeric transaction code. Calls with no result use
 * transactVoid. onCreateView and onSaveInstanceState use transactForReply, read the reply, then
 * recycle it. The codes and argument order must match what the remote side expects.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends RemoteProxyBase implements MapFragmentDelegate {
    public MapFragmentDelegateProxy(IBinder binder) {
        // The descriptor names the remote interface this proxy speaks to.
        super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState) throws RemoteException {
        // Arguments are written in the order the remote side reads them: inflater, container, then
        // the saved state.
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, inflater);
        ParcelUtils.writeInterface(parcel, container);
        ParcelUtils.writeParcelable(parcel, savedInstanceState);
        // The reply parcel replaces the data parcel in this variable, so the read and the recycle
        // below apply to the reply.
        parcel = transactForReply(4, parcel);
        // The returned view arrives as a strong binder and is wrapped back into an ObjectWrapper
        // before the reply is recycled.
        ObjectWrapper view = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return view;
    }

    @Override
    public final void getMapAsync(IOnMapReadyCallback callback) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, callback);
        // Only the callback binder is sent, and no reply is read.
        transactVoid(12, parcel);
    }

    @Override
    public final void onInflate(ObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, activity);
        ParcelUtils.writeParcelable(parcel, options);
        ParcelUtils.writeParcelable(parcel, savedInstanceState);
        transactVoid(2, parcel);
    }

    @Override
    public final void onStart() throws RemoteException {
        // Lifecycle calls without arguments send a data parcel that holds nothing but what
        // obtainData put there.
        transactVoid(15, obtainData());
    }

    @Override
    public final void onResume() throws RemoteException {
        transactVoid(16, obtainData());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, savedInstanceState);
        transactVoid(3, parcel);
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(8, obtainData());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, outState);
        parcel = transactForReply(10, parcel);
        // A non-zero int means the remote side returned state. That state is read into the
        // caller's outState in place, so outState must be non-null. On zero, outState is left as
        // it was.
        if (parcel.readInt() != 0) {
            outState.readFromParcel(parcel);
        }
        parcel.recycle();
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        transactVoid(5, obtainData());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(6, obtainData());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(7, obtainData());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transactVoid(9, obtainData());
    }
}
