package unnamed;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CrashlyticsEnabledCheck implements CrashlyticsInitProvider.a {
    /**
     * The enabled state is decided per context by CrashlyticsFlags, not by this class.
     */
    @Override
    public boolean a(Context context) {
        return CrashlyticsFlags.forContext(context).isEnabled();
    }
}
