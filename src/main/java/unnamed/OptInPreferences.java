package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("CommitPrefEdits")
public class OptInPreferences {
    static final String PREFS_OPT_IN = "always_send_reports_opt_in";
    private static final String PREFS_MIGRATION_COMPLETE = "preferences_migration_complete";

    public final PreferenceStore preferences;
    public final BetaModule legacySource;

    public static OptInPreferences create(PreferenceStore preferences, BetaModule betaModule) {
        return new OptInPreferences(preferences, betaModule);
    }

    public OptInPreferences(PreferenceStore preferences, BetaModule betaModule) {
        this.preferences = preferences;
        this.legacySource = betaModule;
    }

    /**
     * Overwrites any value, including one copied from the legacy store.
     */
    public void setOptIn(boolean optIn) {
        preferences.save(preferences.edit().putBoolean(PREFS_OPT_IN, optIn));
    }

    /**
     * Retrieves the opt-in flag, and migrates it from its legacy location if needed.
     */
    public boolean isOptedIn() {
        // Migration runs at most once: the completion marker is written even when nothing was
        // copied.
        if (!preferences.get().contains(PREFS_MIGRATION_COMPLETE)) {
            final PreferenceStore oldPrefs = new PreferenceStoreImpl(legacySource);

            // Copies only when this store has no flag and the legacy store does, so a value
            // already set here is never overwritten.
            final boolean shouldMigrate =
                    !preferences.get().contains(PREFS_OPT_IN)
                            && oldPrefs.get().contains(PREFS_OPT_IN);

            if (shouldMigrate) {
                final boolean optedIn = oldPrefs.get().getBoolean(PREFS_OPT_IN, false);
                preferences.save(preferences.edit().putBoolean(PREFS_OPT_IN, optedIn));
            }

            // Mark migration complete regardless of whether an opt-in flag was found. This prevents
            // us from re-checking for migration data on every load.
            preferences.save(preferences.edit().putBoolean(PREFS_MIGRATION_COMPLETE, true));
        }

        // Defaults to false when the flag was never set.
        return preferences.get().getBoolean(PREFS_OPT_IN, false);
    }
}
