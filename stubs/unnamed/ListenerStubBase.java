// Stand-in for Google Maps' ICancelableCallback.Stub (Maps is not served): transaction 1 is onStart, 2 is onStop.
package unnamed;

import android.os.Parcel;

public abstract class ListenerStubBase extends BaseBinderStub {
    public ListenerStubBase() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    public abstract void onStart();

    public abstract void onStop();

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onStart();
        } else if (code == 2) {
            onStop();
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
