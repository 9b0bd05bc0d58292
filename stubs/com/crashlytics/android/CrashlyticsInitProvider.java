// Stand-in for the crash-report SDK's init provider (crash reporting is not served; not registered in the manifest).
package com.crashlytics.android;

import android.content.Context;

public class CrashlyticsInitProvider {
    /** Decides whether crash reporting starts for a context. */
    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
