// Stand-in for Google Maps' RuntimeRemoteException (Maps is not served): a RemoteException made unchecked.
package unnamed;

import android.os.RemoteException;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
