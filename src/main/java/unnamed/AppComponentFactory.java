package unnamed;

import android.content.Context;

/**
 * Start-up gate of App.onCreate: initialisation is skipped only inside a helper process, and this
 * app runs none, so every start goes through.
 */
public class AppComponentFactory {
    public static boolean shouldSkipInit(Context context) {
        return false;
    }

    public static AppComponent create(Context context) {
        return new AppComponent();
    }
}
