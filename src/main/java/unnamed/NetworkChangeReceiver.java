/*
 * Forwards each broadcast it receives to a ConnectivityListener, calling onConnected or
 * onDisconnected according to AppUtils.isOnline at that moment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public ConnectivityListener listener;

    public NetworkChangeReceiver(ConnectivityListener listener){
        this.listener = listener;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The intent's action is not checked, so any registered broadcast triggers one of the two
        // callbacks.
        if (AppUtils.isOnline(context)) {
            listener.onConnected();
        }
        else {
            listener.onDisconnected();
        }
    }

    public interface ConnectivityListener {
        public void onConnected();
        public void onDisconnected();
    }

}
