package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface, so every implementation must also provide asBinder().
 */
public interface ResultCallback extends IInterface {
    void onAction(ActionEvent actionEvent);
}
