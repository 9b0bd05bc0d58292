/*
 * Supplies a version string taken from the context's version name on the first call and then
 * cached. When that lookup gives null, each later call defers to the fallback provider, or returns
 * null if there is none.
 */
package unnamed;

import android.content.Context;

public class LazyFallbackValue
implements CrashlyticsVersionProvider {
    public String cachedValue;
    public final Context context;
    public final CrashlyticsVersionProvider fallback;
    public boolean resolved = false;

    public LazyFallbackValue(Context context, CrashlyticsVersionProvider crashlyticsVersionProvider) {
        this.context = context;
        this.fallback = crashlyticsVersionProvider;
    }

    @Override
    public String getCrashlyticsVersion() {
        if (!this.resolved) {
            this.cachedValue = AppInfo.getVersionName(this.context);
            this.resolved = true;
        }
        if (this.cachedValue != null) {
            return this.cachedValue;
        }
        return this.fallback != null ? this.fallback.getCrashlyticsVersion() : null;
    }
}
