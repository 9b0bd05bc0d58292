// Stand-in for the crash-report SDK's data-collection switch (crash reporting is not served, so collection is off).
package unnamed;

import android.content.Context;

public final class CrashlyticsFlags {
    public static CrashlyticsFlags forContext(Context context) {
        return new CrashlyticsFlags();
    }

    public boolean isEnabled() {
        return false;
    }
}
