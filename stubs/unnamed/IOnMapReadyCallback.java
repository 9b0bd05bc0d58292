// Stand-in for Google Maps' IOnMapReadyCallback binder interface (Maps is not served).
package unnamed;

import android.os.IInterface;

public interface IOnMapReadyCallback extends IInterface {
    void onMapReady(IGoogleMapDelegate map);
}
