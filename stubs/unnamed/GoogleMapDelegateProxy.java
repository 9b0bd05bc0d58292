// Stand-in for Google Maps' IGoogleMapDelegate binder proxy (Maps is not served).
package unnamed;

import android.os.IBinder;

public class GoogleMapDelegateProxy extends RemoteProxyBase implements IGoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
