// Stand-in for Google Maps' Marker (Maps is not served): wraps the marker's remote delegate.
package unnamed;

public final class RemoteResultWrapper {
    public final RemoteResult delegate;

    public RemoteResultWrapper(RemoteResult delegate) {
        this.delegate = delegate;
    }
}
