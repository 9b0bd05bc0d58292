// Stand-in for Google Maps' RuntimeRemoteException (Maps is not served): a RemoteException made unchecked.
package unnamed;

import android.os.RemoteException;

public class RemoteWrapperException extends RuntimeException {
    public RemoteWrapperException(RemoteException cause) {
        super(cause);
    }
}
