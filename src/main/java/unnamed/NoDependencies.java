package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * This is used when there are no dependencies for a component.
 */
public final class NoDependencies implements DependencySource {

    /**
     * @return an empty set of dependency modules
     */
    @Override
    public Set<DependencyModule> getDependencies() {
        // Returns the shared immutable empty set, so callers cannot add modules to it.
        return Collections.emptySet();
    }
}
