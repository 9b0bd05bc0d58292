// Stand-in for the multidex support library (not served): from API 21, the app's minimum, the platform
// loads every dex file itself, so there is nothing left to install.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
