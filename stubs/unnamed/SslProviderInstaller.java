package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Play services' security-provider installer (ProviderInstaller.installIfNeeded).
 * There is no Play services here: the platform's own TLS provider stays in use.
 */
public class SslProviderInstaller {
    public static void install(Context context) throws GooglePlayException, SslProviderException {
    }
}
