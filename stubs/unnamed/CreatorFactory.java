// Stand-in for Google Maps' creator loader (Maps is not served): the remote maps service is never present here.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class CreatorFactory {
    /** SERVICE_MISSING (1), as Play services reports when the maps module cannot be loaded. */
    public static ICreator create(Context context) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
