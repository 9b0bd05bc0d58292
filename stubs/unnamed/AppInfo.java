// Stand-in for the crash-report SDK's app-info helper (crash reporting is not served).
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {
    /** The installed version name, or null when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
