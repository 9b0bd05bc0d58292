package unnamed;

import android.content.Context;

/**
 * Multidex install for App.attachBaseContext. From API 21 (the app's minimum) the platform loads
 * every dex file itself, so there is nothing left to install.
 */
public class ContextWrapperHelper {
    public static void install(Context context) {
    }
}
