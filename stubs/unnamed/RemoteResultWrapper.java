// Stand-in for Google Maps' Marker (Maps is not served): wraps the marker's remote delegate, which no caller reads.
package unnamed;

public final class RemoteResultWrapper {
    public RemoteResultWrapper(RemoteResult delegate) {
    }
}
