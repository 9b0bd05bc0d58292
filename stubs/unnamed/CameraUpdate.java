// Stand-in for Google Maps' CameraUpdate (Maps is not served): wraps the remote object describing a camera move.
package unnamed;

public final class CameraUpdate {
    private final ObjectWrapper wrapped;

    public CameraUpdate(ObjectWrapper wrapped) {
        this.wrapped = wrapped;
    }

    public ObjectWrapper getRemoteObject() {
        return wrapped;
    }
}
