// Stand-in for Google Maps' IBitmapDescriptorFactoryDelegate binder interface (Maps is not served; no call is made on it).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
    final class Stub {
        public static IBitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            return local instanceof IBitmapDescriptorFactoryDelegate ? (IBitmapDescriptorFactoryDelegate) local : () -> binder;
        }
    }
}
