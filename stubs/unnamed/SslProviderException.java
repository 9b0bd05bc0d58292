// Stand-in for Play services' GooglePlayServicesNotAvailableException (not served): carries the error code.
package unnamed;

public class SslProviderException extends Exception {
    public final int errorCode;

    public SslProviderException(int errorCode) {
        this.errorCode = errorCode;
    }
}
