package unnamed;

import android.os.RemoteException;

/**
 * Wraps a remote interface and rethrows every RemoteException as RemoteWrapperException. Since no
 * method declares it, that exception is unchecked.
 */
public final class RemoteWrapper {
    public final ActionEvent remote;

    public RemoteWrapper(ActionEvent remote) {
        Preconditions.checkNotNull(remote);
        this.remote = remote;
    }

    public final RemoteResultWrapper query(QueryRequest request) {
        try {
            RemoteResult result = remote.a(request);
            // A null remote result yields null instead of throwing.
            if (result != null) {
                return new RemoteResultWrapper(result);
            }
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
        return null;
    }

    public final void register(CameraUpdate cameraUpdate, int interval,
            Listener listener) {
        try {
            // A null listener is passed on as null, with no stub created.
            remote.a(cameraUpdate.a(), interval, listener == null ? null : new ListenerStub(listener));
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void cancel(CameraUpdate request) {
        try {
            remote.a(request.a());
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public interface Listener {
        void onStart();
        void onStop();
    }

    /**
     * Forwards onStart and onStop to the wrapped Listener.
     */
    public static final class ListenerStub extends ListenerStubBase {

        public final Listener listener;

        public ListenerStub(Listener listener) {
            this.listener = listener;
        }

        @Override
        public final void onStart() {
            listener.onStart();
        }

        @Override
        public final void onStop() {
            listener.onStop();
        }
    }
}
