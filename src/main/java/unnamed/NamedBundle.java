/*
 * Immutable pair of a name and a Bundle of extras; both are stored as given, without copying.
 */
package unnamed;

import android.os.Bundle;

public class NamedBundle {
    public final String name;
    public final Bundle extras;

    public NamedBundle(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public Bundle getExtras() {
        return extras;
    }
}
