/*
 * Records whether analytics has been launched as the boolean "analytics_launched" in a
 * PreferenceStore, which create builds under the name "settings". The flag reads false until
 * markAnalyticsLaunched stores true, and nothing shown resets it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Class for accessing analytics settings such as whether or not analytics has been launched.
 */
public class AnalyticsSettings {

    public final PreferenceStore settingsStore;

    public AnalyticsSettings(PreferenceStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    public static AnalyticsSettings create(Context context) {
        final PreferenceStore preferenceStore =
                new PreferenceStoreImpl(context, "settings");
        return new AnalyticsSettings(preferenceStore);
    }

    @SuppressLint("CommitPrefEdits")
    public boolean isAnalyticsLaunched() {
        return settingsStore.get().getBoolean("analytics_launched", false);
    }

    @SuppressLint("CommitPrefEdits")
    public void markAnalyticsLaunched() {
        // The edit is only built here; it reaches the store when passed to settingsStore.save.
        settingsStore.save(settingsStore.edit().putBoolean("analytics_launched", true));
    }
}
