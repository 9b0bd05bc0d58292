package unnamed;

/**
 * Stand-in for Play services' GooglePlayServicesRepairableException, thrown by SslProviderInstaller.
 */
public class GooglePlayException extends Exception {
}
