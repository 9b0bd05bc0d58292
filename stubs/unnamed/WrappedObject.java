// Stand-in for Google Maps' IBitmapDescriptorFactoryDelegate binder interface (Maps is not served; no call is made on it).
package unnamed;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
