// Stand-in for Google Maps' ICancelableCallback.Stub (Maps is not served): transaction 1 is onFinish, 2 is onCancel.
package unnamed;

import android.os.Parcel;

public abstract class ListenerStubBase extends BaseBinderStub {
    public ListenerStubBase() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    public abstract void onFinish();

    public abstract void onCancel();

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onFinish();
        } else if (code == 2) {
            onCancel();
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
