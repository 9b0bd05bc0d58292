/*
 * Answers the Crashlytics init provider's question of whether to enable itself by asking
 * CrashlyticsFlags for the given context.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CrashlyticsEnabledCheck implements CrashlyticsInitProvider.EnabledCheckStrategy {
    @Override
    public boolean isCrashlyticsEnabled(Context context) {
        return CrashlyticsFlags.forContext(context).isEnabled();
    }
}
