package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Hides or shows the status and navigation bars of an activity for full-screen video.
 */
public class FullscreenHelper {
    public Activity activity;

    public FullscreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void enterFullscreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void exitFullscreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }
}
