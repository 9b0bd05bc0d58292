// Stand-in for a remote-config flag-holder factory (phenotype flags are not served).
package unnamed;

public final class FeatureFlagsSource implements Provider<FeatureFlags> {
    @Override
    public FeatureFlags get() {
        return new FeatureFlags();
    }
}
