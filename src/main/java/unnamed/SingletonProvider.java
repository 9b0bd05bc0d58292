package unnamed;

public final class SingletonProvider implements Provider {
    public static SingletonProvider INSTANCE = new SingletonProvider();
    public final Provider<Flags> provider;

    public SingletonProvider() {
        this(DefaultFlags::new);
    }

    public SingletonProvider(Provider<Flags> provider) {
        this.provider = DoubleCheck.provider(provider);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

    public static boolean isEnabled() {
        // Casts whatever INSTANCE supplies to Flags; INSTANCE is non-final and may be reassigned.
        return ((Flags) INSTANCE.get()).isEnabled();
    }
}
