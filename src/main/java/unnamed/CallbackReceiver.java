/*
 * Binder interface through which a receiver is handed a bundle of data.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface CallbackReceiver extends IInterface {
    public void onDataReceived(Bundle bundle);
}
