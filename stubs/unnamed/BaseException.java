/* Stand-in for the Facebook SDK's unchecked exception. */
package unnamed;

public class BaseException extends RuntimeException {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
