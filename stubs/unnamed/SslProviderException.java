package unnamed;

/**
 * Stand-in for Play services' GooglePlayServicesNotAvailableException, thrown by SslProviderInstaller.
 */
public class SslProviderException extends Exception {
}
