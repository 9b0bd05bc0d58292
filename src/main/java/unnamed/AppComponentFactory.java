package unnamed;

import android.content.Context;

import com.zenbetix.como.library.App;

/**
 * Start-up gate of App.onCreate: initialisation is skipped only inside a helper process, and this
 * app runs none, so every start goes through.
 */
public class AppComponentFactory {
    public static boolean shouldSkipInit(Context context) {
        return false;
    }

    public static AppComponent create(App app) {
        return new AppComponent();
    }
}
