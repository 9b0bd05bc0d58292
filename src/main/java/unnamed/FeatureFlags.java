/*
 * Lazily supplies a shared FeatureFlagSet through a DoubleCheck-wrapped provider. isEnabled reads
 * the static INSTANCE, takes its set and asks that set to check.
 */
package unnamed;

public final class FeatureFlags implements Provider {
    public static FeatureFlags INSTANCE = new FeatureFlags();
    public final Provider<FeatureFlagSet> provider;

    public FeatureFlags() {
        this(DoubleCheck.provider(new DefaultFeatureFlagSetFactory()));
    }

    public FeatureFlags(Provider<FeatureFlagSet> provider) {
        this.provider = DoubleCheck.provider(provider);
    }

    public static boolean isEnabled() {
        return ((FeatureFlagSet) INSTANCE.get()).check();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
