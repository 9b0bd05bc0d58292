package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a web page's back step on the thread that created it: message 1 calls goBack().
 */
public class WebHandler extends Handler {
    public NavigationListener listener;

    public WebHandler(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            listener.goBack();
        }
    }
}
