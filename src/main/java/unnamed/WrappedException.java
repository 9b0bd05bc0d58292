package unnamed;

import com.facebook.FacebookException;

/**
 * Adds only constructors; all other behaviour comes from FacebookException.
 */
public class WrappedException extends FacebookException {

    public WrappedException() {
        super();
    }

    public WrappedException(String s) {
        super(s);
    }

}
