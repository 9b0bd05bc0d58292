/*
 * Reports the set of DependencyModule objects something depends on.
 */
package unnamed;

import java.util.Set;

public interface DependencySource {
    Set<DependencyModule> getDependencies();
}
