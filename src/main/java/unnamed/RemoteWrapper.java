/*
 * Gives the map delegate a call surface without checked exceptions: addMarker, animateCamera and
 * moveCamera each forward to the remote interface and turn a RemoteException into
 * RuntimeRemoteException. addMarker returns null when the remote returns no marker delegate.
 * animateCamera passes the update's remote object and the duration, and wraps a caller's Listener
 * in ListenerStub so the remote side can call back onFinish or onCancel; a null listener is sent
 * as null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Wraps a remote interface and rethrows every RemoteException as RuntimeRemoteException. Since no
 * method declares it, that exception is unchecked.
 */
public final class RemoteWrapper {
    public final IGoogleMapDelegate remote;

    public RemoteWrapper(IGoogleMapDelegate remote) {
        // The delegate is checked for null once here, so the methods below call it without further
        // checks.
        Preconditions.checkNotNull(remote);
        this.remote = remote;
    }

    public final Marker addMarker(MarkerOptions options) {
        try {
            IMarkerDelegate marker = remote.addMarker(options);
            if (marker != null) {
                return new Marker(marker);
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Reached only when the remote returned null; an exception never gets here because the
        // catch rethrows.
        return null;
    }

    public final void animateCamera(CameraUpdate cameraUpdate, int durationMs,
            Listener listener) {
        try {
            remote.animateCameraWithDurationAndCallback(cameraUpdate.getRemoteObject(), durationMs, listener == null ? null : new ListenerStub(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void moveCamera(CameraUpdate cameraUpdate) {
        try {
            remote.moveCamera(cameraUpdate.getRemoteObject());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public interface Listener {
        void onFinish();
        void onCancel();
    }

    /**
     * Forwards onFinish and onCancel to the wrapped Listener.
     */
    public static final class ListenerStub extends ListenerStubBase {

        public final Listener listener;

        public ListenerStub(Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void onFinish() {
            listener.onFinish();
        }

        @Override
        public final void onCancel() {
            listener.onCancel();
        }
    }
}
