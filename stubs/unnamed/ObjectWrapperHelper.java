// Stand-in for Google Maps' IBitmapDescriptorFactoryDelegate.Stub.asInterface (Maps is not served).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ObjectWrapperHelper {
    public static WrappedObject wrapBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return local instanceof WrappedObject ? (WrappedObject) local : () -> binder;
    }
}
