// Stand-in for the analytics SDK's measurement service binder interface (Firebase is not served).
package unnamed;

import android.os.RemoteException;

public interface RemoteService {
    void resetData(ResetDataRequest request) throws RemoteException;
}
