// Stand-in for Google Maps' IGoogleMapDelegate binder interface as the map-ready callback receives it (Maps is not served).
package unnamed;

import android.os.IInterface;

public interface IGoogleMapDelegate extends IInterface {
}
