/*
 * Wraps a FeatureFlags provider with DoubleCheck.provider and exposes a static shared instance.
 * isEnabled casts that instance's get result to FeatureFlags and asks it.
 */
package unnamed;

public final class DefaultFeatureFlags implements Provider {
    public final Provider<FeatureFlags> provider;

    public DefaultFeatureFlags() {
        this(DoubleCheck.provider(new FeatureFlagsSource()));
    }

    public DefaultFeatureFlags(Provider<FeatureFlags> provider) {
        this.provider = DoubleCheck.provider(provider);
    }

    @Override
    public final Object get() {
        return provider.get();
    }

    public static DefaultFeatureFlags instance = new DefaultFeatureFlags();

    public static boolean isEnabled() {
        return ((FeatureFlags) instance.get()).isEnabled();
    }
}
