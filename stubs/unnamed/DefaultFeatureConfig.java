// Stand-in for a remote-config flag pair's defaults (phenotype flags are not served): both off.
package unnamed;

public final class DefaultFeatureConfig implements FeatureConfig {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isFlagSet() {
        return false;
    }
}
