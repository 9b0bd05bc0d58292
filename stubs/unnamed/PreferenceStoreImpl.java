// Stand-in for the crash-report SDK's PreferenceStoreImpl (crash reporting is not served): one named preferences file.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStoreImpl implements PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStoreImpl(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The kit's own file, named after its class. */
    public PreferenceStoreImpl(KitBase kit) {
        this(kit.context, kit.getClass().getName());
    }

    @Override
    public SharedPreferences get() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        editor.apply();
        return true;
    }
}
