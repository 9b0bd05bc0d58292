// Stand-in for the crash-report SDK's Kit (crash reporting is not served): a named module whose background work
// yields R; the stand-in modules do no work.
package unnamed;

import android.content.Context;

public abstract class KitBase<R> {
    public Context context;

    public String getIdentifier() {
        return getClass().getName();
    }

    public String getVersion() {
        return "0";
    }

    public R getResult() {
        return null;
    }
}
