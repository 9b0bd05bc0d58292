// Stand-in for a remote-config flag-set factory (phenotype flags are not served): every flag keeps its default, off.
package unnamed;

public final class DefaultFeatureFlagSetFactory implements Provider<FeatureFlagSet> {
    @Override
    public FeatureFlagSet get() {
        return () -> false;
    }
}
