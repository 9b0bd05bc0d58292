package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's one LocalBroadcastManager: a(Context) = getInstance, a(Intent) = sendBroadcast. */
public class fc {
    public final LocalBroadcastManager manager;

    private fc(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static fc a(Context context) {
        return new fc(LocalBroadcastManager.getInstance(context));
    }

    public boolean a(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
