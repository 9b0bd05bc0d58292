/*
 * Supplies TrackInfo through a static shared instance, built from a DefaultTrackInfo wrapped by
 * ValueSources.memoize. Each static getter calls instance.get(), casts the result to TrackInfo and
 * returns one of its values. Replacing instance therefore changes what every getter reports, while
 * a supplier built with its own provider is read only through get.
 */
package unnamed;

/**
 * Holds a memoized source of the {@link TrackInfo}.
 */
public final class RemoteConfigSupplier implements ValueSource {
    public final ValueSource<TrackInfo> provider;

    public RemoteConfigSupplier(ValueSource<TrackInfo> provider) {
        this.provider = ValueSources.memoize(provider);
    }

    @Override
    public final Object get() {
        return provider.get();
    }

    public static RemoteConfigSupplier instance = new RemoteConfigSupplier();

    public RemoteConfigSupplier() {
        this(ValueSources.ofInstance(new DefaultTrackInfo()));
    }

    public static boolean isLoaded() {
        return ((TrackInfo) instance.get()).isLoaded();
    }

    public static double getRatio() {
        return ((TrackInfo) instance.get()).getRatio();
    }

    public static long getStartTime() {
        return ((TrackInfo) instance.get()).getStartTime();
    }

    public static long getEndTime() {
        return ((TrackInfo) instance.get()).getEndTime();
    }

    public static String getLabel() {
        return ((TrackInfo) instance.get()).getLabel();
    }
}
