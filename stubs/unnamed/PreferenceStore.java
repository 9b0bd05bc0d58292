// Stand-in for the crash-report SDK's PreferenceStore (crash reporting is not served).
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceStore {
    SharedPreferences get();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
