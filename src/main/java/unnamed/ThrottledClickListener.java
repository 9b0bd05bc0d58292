/*
 * Passes clicks to onThrottledClick, dropping any that come within minIntervalMillis of the last
 * accepted one.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long minIntervalMillis = 1000;
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // With 1000, clicks at 5000 and 6001 pass, while one at 5800 is dropped and leaves
        // lastClickTime unchanged.
        if (now - lastClickTime <= minIntervalMillis) {
            return;
        }
        lastClickTime = now;
        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
