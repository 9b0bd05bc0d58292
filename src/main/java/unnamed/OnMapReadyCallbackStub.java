/*
 * Receives a map-ready call over Binder under the IOnMapReadyCallback descriptor and forwards it
 * to onMapReady. For transaction code 1 it reads the delegate binder, uses the local
 * IGoogleMapDelegate when one lives in this process and otherwise wraps the binder in
 * GoogleMapDelegateProxy, then writes an empty success reply; other codes return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OnMapReadyCallbackStub extends BaseBinderStub implements IOnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                IBinder binder = data.readStrongBinder();
                IGoogleMapDelegate delegate;
                // A null binder reaches onMapReady as a null delegate.
                if (binder == null) {
                    delegate = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    delegate = localInterface instanceof IGoogleMapDelegate ? (IGoogleMapDelegate) localInterface : new GoogleMapDelegateProxy(binder);
                }
                onMapReady(delegate);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
