/*
 * Supplies a FeatureConfig through a static shared instance, built from a DefaultFeatureConfig
 * wrapped by ValueSources.memoize. The static isEnabled and isFlagSet call instance.get(), cast
 * the result to FeatureConfig and read one flag.
 */
package unnamed;

/**
 * Holds a memoized source of the {@link FeatureConfig}.
 */
public final class FlagsSupplier implements ValueSource {
    public final ValueSource<FeatureConfig> provider;

    public FlagsSupplier(ValueSource<FeatureConfig> provider) {
        this.provider = ValueSources.memoize(provider);
    }

    /**
     * Both static accessors read through this field, so replacing it changes what they report.
     */
    public static FlagsSupplier instance = new FlagsSupplier();

    public FlagsSupplier() {
        this(ValueSources.ofInstance(new DefaultFeatureConfig()));
    }

    public static boolean isEnabled() {
        return ((FeatureConfig) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

    public static boolean isFlagSet() {
        return ((FeatureConfig) instance.get()).isFlagSet();
    }
}
