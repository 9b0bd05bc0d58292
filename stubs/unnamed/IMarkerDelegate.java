// Stand-in for Google Maps' IMarkerDelegate binder interface (Maps is not served; only the type is used).
package unnamed;

import android.os.IInterface;

public interface IMarkerDelegate extends IInterface {
}
