// Stand-in for the crash-report SDK's KitGroup (crash reporting is not served): a kit made of other kits.
package unnamed;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends KitBase> getKits();
}
