// Stand-in for Play services' GooglePlayServicesRepairableException, thrown by SslProviderInstaller.
package unnamed;

public class GooglePlayException extends Exception {
}
