/*
 * Reads a version string from the manifest meta-data of the named package, under the key
 * "io.fabric.unity.crashlytics.version".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PackageCrashlyticsVersion implements CrashlyticsVersionProvider {
    public final Context context;
    public final String packageName;

    public PackageCrashlyticsVersion(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getCrashlyticsVersion() {
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception, such as the package not being found, and missing meta-data or a
            // missing key all give null.
            Bundle metaData =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;

            if (metaData != null) {
                version = metaData.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (Exception exception) {
            // Ignored
        }
        return version;
    }
}
