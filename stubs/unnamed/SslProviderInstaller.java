// Stand-in for Google Play services' security-provider installer (ProviderInstaller.installIfNeeded):
// there is no Play services here, so the platform's own TLS provider stays in use.
package unnamed;

import android.content.Context;

public class SslProviderInstaller {
    public static void install(Context context) throws GooglePlayException, SslProviderException {
    }
}
