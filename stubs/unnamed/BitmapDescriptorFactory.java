// Stand-in for Google Maps' BitmapDescriptorFactory (Maps is not served): holds the delegate it is given.
package unnamed;

public final class BitmapDescriptorFactory {
    public static IBitmapDescriptorFactoryDelegate delegate;

    public static void setDelegate(IBitmapDescriptorFactoryDelegate factoryDelegate) {
        delegate = Preconditions.checkNotNull(factoryDelegate);
    }
}
