// Stand-in for Google Maps' BitmapDescriptorFactory (Maps is not served): holds the delegate it is given.
package unnamed;

public final class wr0 {
    public static WrappedObject delegate;

    public static void a(WrappedObject factoryDelegate) {
        delegate = Preconditions.checkNotNull(factoryDelegate);
    }
}
